/*
 * Transition listener that acts when a view's transition ends. It detaches itself, adds the view
 * to the fragment's tracked views, runs the given SimpleCallback, then sets the view to GONE.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

import com.cyberen.logging.Logger;
import com.cyberen.transition.TransitionListener;
import com.cyberen.transition.ViewTransition;
import com.cyberen.onefifty.ui.activities.SimpleCallback;

class RemoveViewAndRefreshListener implements TransitionListener {

    final OFLikeNewPageController controller;
    final SimpleCallback activity;

    RemoveViewAndRefreshListener(OFLikeNewPageController controller, SimpleCallback activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onStart(ViewTransition transition) {
    }

    @Override
    public void onEnd(ViewTransition transition) {
        try {
            // The listener is cleared first, so a later run of the same transition does not call
            // this again.
            transition.setListener(null);
            controller.getFragment().addTrackedView(transition.getView());

            // onDone runs before the view is set to GONE, and an exception from it skips hiding
            // the view.
            activity.onDone();
            transition.getView().setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
