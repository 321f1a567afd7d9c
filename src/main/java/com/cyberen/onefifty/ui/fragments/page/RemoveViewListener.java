/*
 * Transition listener that, when a transition ends, detaches itself, sets the view to GONE and
 * adds it to the fragment's tracked views. Unlike RemoveViewAndRefreshListener, it runs no
 * callback.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

import com.cyberen.logging.Logger;
import com.cyberen.transition.TransitionListener;
import com.cyberen.transition.ViewTransition;

class RemoveViewListener implements TransitionListener {

    final OFLikeNewPageController controller;

    RemoveViewListener(OFLikeNewPageController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart(ViewTransition transition) {
    }

    @Override
    public void onEnd(ViewTransition transition) {
        try {
            transition.setListener(null);
            transition.getView().setVisibility(View.GONE);

            // Any exception in these steps is logged instead of being thrown out of onEnd.
            controller.getFragment().addTrackedView(transition.getView());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
