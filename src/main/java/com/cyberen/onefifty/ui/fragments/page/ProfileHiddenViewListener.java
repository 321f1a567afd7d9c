/*
 * Transition listener that, once a view's transition ends, detaches itself, hides the view with
 * GONE and hands it back to the fragment's tracked views. It reports to no callback. An exception
 * is logged and skips the remaining steps.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

import com.cyberen.logging.Logger;
import com.cyberen.transition.TransitionListener;
import com.cyberen.transition.ViewTransition;

class ProfileHiddenViewListener implements TransitionListener {
    final OFProfilePageController controller;

    ProfileHiddenViewListener(OFProfilePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart(ViewTransition transition) {

    }

    @Override
    public void onEnd(ViewTransition transition) {
        try {
            transition.setListener((TransitionListener) null);
            transition.getView().setVisibility(View.GONE);
            controller.getFragment().addTrackedView(transition.getView());
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
