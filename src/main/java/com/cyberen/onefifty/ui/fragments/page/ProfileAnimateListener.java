/*
 * Transition listener for a profile view animation. On end it detaches itself from the transition,
 * hands the view back to the fragment's tracked views, reports completion through the callback and
 * then hides the view.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

import com.cyberen.logging.Logger;
import com.cyberen.transition.TransitionListener;
import com.cyberen.transition.ViewTransition;
import com.cyberen.onefifty.ui.activities.SimpleCallback;

class ProfileAnimateListener implements TransitionListener {
    final OFProfilePageController controller;

    final SimpleCallback callback;

    ProfileAnimateListener(OFProfilePageController controller, SimpleCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onStart(ViewTransition transition) {

    }

    @Override
    public void onEnd(ViewTransition transition) {
        try {
            // clear the listener and release the view
            transition.setListener((TransitionListener) null);
            controller.getFragment().addTrackedView(transition.getView());
            // The callback runs before the view is set to GONE, so code in the callback still sees
            // the view visible.
            callback.onDone();
            transition.getView().setVisibility(View.GONE);
        } catch (Exception ex) {
            // A failure in any step is logged and skips the steps after it, including the
            // callback.
            Logger.logError(ex);
        }
    }
}
