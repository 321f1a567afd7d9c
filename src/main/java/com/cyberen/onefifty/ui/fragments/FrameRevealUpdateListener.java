/*
 * Per-frame step of the share-failure reveal, shrinking revealLayout's radius from the captured
 * value toward zero and asking for a redraw.
 */
package com.cyberen.onefifty.ui.fragments;

import android.animation.ValueAnimator;

import com.cyberen.transition.ViewTransition;

class FrameRevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ResultCallback outer;
    final float radius;

    FrameRevealUpdateListener(ResultCallback outer, float radius) {
        this.outer = outer;
        this.radius = radius;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        // Uses the interpolated fraction, so the custom interpolator shapes the curve; for a
        // linear lerp, a radius of 600 at fraction 0.25 gives 450.
        float startRadius = ViewTransition.lerp(radius, 0, valueAnimator
                .getAnimatedFraction());

        outer.postDelayTask.task.callback.fragment.revealLayout.setRevealRadius
                (startRadius);
        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(outer.postDelayTask.task.callback.fragment.revealLayout);
    }
}
