/*
 * Per-frame step of the group-chat failure reveal, moving revealLayout's radius from the saved
 * value to zero along the animation's interpolated fraction.
 */
package com.cyberen.onefifty.ui.fragments;

import android.animation.ValueAnimator;

import com.cyberen.transition.ViewTransition;

/**
 * Used in the reveal animation.
 */
class RevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final GroupChatCreateCallback outer;
    final float radius;

    RevealUpdateListener(GroupChatCreateCallback outer, float radius) {
        this.outer = outer;
        this.radius = radius;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        float startRadius = ViewTransition.lerp(radius, 0, valueAnimator
                .getAnimatedFraction());

        outer.outer.task.callback.fragment.revealLayout.setRevealRadius(startRadius);
        // Asks for a redraw on the next animation frame; for a linear lerp, radius 400 at fraction
        // 0.5 gives 200.
        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(outer.outer.task.callback.fragment.revealLayout);
    }
}
