/*
 * Transition for the login fragment: moves its view to the host's transition layer, then fades the
 * previous fragment's view to alpha 0 over 300 ms with deceleration; FadeAnimatorEndListener
 * removes the view and calls the callback at the end.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.animation.DecelerateInterpolator;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.activities.TransitionAnimator;

class FadeTransitionStart extends TransitionAnimator {

    final LoginFragment fragment;

    FadeTransitionStart(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void transition(OFBaseFragment previous, final OFBaseFragment fragment, final SimpleCallback callback) {
        try {
            // this.fragment is the stored login fragment, not the fragment parameter it shadows.
            this.fragment.getHostActivity().moveViewToTransitionLayer(this.fragment.getView());
        } catch (Exception e) {
            Logger.logError(e);
        }
        // The fade runs even if moving the view failed, since that error is only logged.
        previous.getView()
            .animate()
            .alpha(0f)
            .setDuration(300)
            .setInterpolator(new DecelerateInterpolator())
            .setListener(new FadeAnimatorEndListener(this, callback))
            .start();
    }
}
