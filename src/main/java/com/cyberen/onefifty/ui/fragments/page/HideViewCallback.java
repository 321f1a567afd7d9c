/*
 * Transition listener that hides a view when its transition ends. It then registers the view with
 * the fragment's tracked views, which ViewRestoreCallback removes again.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

import com.cyberen.logging.Logger;
import com.cyberen.transition.TransitionListener;
import com.cyberen.transition.ViewTransition;

class HideViewCallback implements TransitionListener {

    final OFInboxPageController pageController;

    HideViewCallback(final OFInboxPageController _controller) {
        pageController = _controller;
    }

    @Override
    public void onStart(final ViewTransition _transition) {
        // no-op
    }

    @Override
    public void onEnd(final ViewTransition _transition) {

        try {
            // Clearing the listener first keeps this handler from firing again if the transition
            // is reused.
            _transition.setListener(null);
            // GONE also gives up the view's layout space.
            _transition.getView().setVisibility(View.GONE);

            // Runs after hiding, so the view is already GONE when it is tracked; any exception is
            // logged.
            pageController.getFragment().addTrackedView(_transition.getView());
        }
        catch (Exception e) {
            Logger.logError(e);
        }

    }

}
