/*
 * Transition listener that, when a transition ends, tracks the view, fires the supplied callback
 * and then hides the view.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

import com.cyberen.logging.Logger;
import com.cyberen.transition.TransitionListener;
import com.cyberen.transition.ViewTransition;
import com.cyberen.onefifty.ui.activities.SimpleCallback;

class RecycleViewCallback implements TransitionListener {

    final OFInboxPageController pageController;

    final SimpleCallback callback;

    RecycleViewCallback(final OFInboxPageController _context,
                        final SimpleCallback _callback) {
        pageController = _context;
        callback = _callback;
    }

    @Override
    public void onStart(final ViewTransition _transition) {

    }

    @Override
    public void onEnd(final ViewTransition _transition) {
        try {
            // The listener is cleared first so this handler runs at most once per transition.
            _transition.setListener(null);
            // Tracks the view before the callback, so the callback already sees it tracked.
            pageController.getFragment().addTrackedView(_transition.getView());
            // The callback runs while the view is still visible; if it throws, the view is never
            // hidden.
            callback.onDone();
            _transition.getView().setVisibility(View.GONE);
        }
        catch (Exception e) {
            Logger.logError(e);
        }
    }

}
