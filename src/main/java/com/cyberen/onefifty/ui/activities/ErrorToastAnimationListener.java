/*
 * Reacts when the animation it listens to ends by queuing the error toast's hide animation. After
 * a 3 s pause, the layout fades to transparent and moves 20 dp down over 300 ms with an overshoot
 * curve. Any exception in this is logged instead of thrown.
 */
package com.cyberen.onefifty.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.misc.UiUtils;

class ErrorToastAnimationListener extends AnimatorListenerAdapter {

    final OFBaseActivity activity;

    ErrorToastAnimationListener(OFBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            // The listener is cleared first because it would otherwise stay on the hide animation
            // and run this method again when that animation ends.
            activity.mErrorToastLayout.animate().setListener(null);
            activity.mErrorToastLayout.animate().cancel();
            activity.mErrorToastLayout.animate()
                    .alpha(0)
                    .translationY(UiUtils.dpToPx(20, activity.getResources()))
                    .setStartDelay(3000)
                    .setDuration(300)
                    .setInterpolator(Interpolators.overshoot())
                    .start();
        } catch (Exception e) {
            com.cyberen.logging.Logger.logError(e);
        }
    }

}
