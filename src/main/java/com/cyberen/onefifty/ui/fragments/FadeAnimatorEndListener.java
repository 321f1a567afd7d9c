/*
 * End listener for FadeTransitionStart's fade-out: when the animation ends it drops its listeners,
 * removes the login fragment's view from the host's root, and then reports the transition as done.
 */
package com.cyberen.onefifty.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ui.activities.SimpleCallback;

class FadeAnimatorEndListener extends AnimatorListenerAdapter {

    final FadeTransitionStart owner;
    final SimpleCallback callback;

    FadeAnimatorEndListener(FadeTransitionStart owner, SimpleCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override public void onAnimationEnd(Animator animation) {
        animation.removeAllListeners();
        try {
            owner.fragment.getHostActivity().removeRootAttachedView(owner.fragment.getView());
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Reached even if the view removal threw, because that failure is caught and logged.
        callback.onDone();
    }
}
