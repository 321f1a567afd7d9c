/*
 * Transition out of the splash screen. It fades the outgoing view to 0 over 600 ms with a linear
 * curve and leaves reporting completion to a background job.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.animation.LinearInterpolator;

import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.activities.TransitionAnimator;

class SplashTransitionCallback extends TransitionAnimator {
    final SplashFragment owner;

    SplashTransitionCallback(SplashFragment owner) {
        this.owner = owner;
    }

    @Override
    public void transition(OFBaseFragment from, OFBaseFragment to, SimpleCallback callback) {
        try {
            // Alpha is reset to 1 first so the fade begins fully visible. A missing view throws
            // here, and the exception is logged.
            from.getView().setAlpha(1);
            from.getView().animate().alpha(0).setDuration(600).setInterpolator(new LinearInterpolator()).start();
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Completion is handed to DelayedTask2 on AsyncJob, even if the fade failed.
        AsyncJob.doInBackground(new DelayedTask2(this, callback));
    }
}
