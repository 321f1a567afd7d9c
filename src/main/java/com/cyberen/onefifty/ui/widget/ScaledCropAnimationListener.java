/*
 * Per-frame update for an animation of the crop view's image: translateX, translateY and scale are
 * each set by ViewTransition.lerp from their from value, their to value and the animator's
 * fraction.
 */
package com.cyberen.onefifty.ui.widget;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

import com.cyberen.transition.ViewTransition;

class ScaledCropAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final OFScaledCropImageView view;
    final float fromX;
    final float toX;
    final float fromY;
    final float toY;
    final float fromScale;
    final float toScale;

    ScaledCropAnimationListener(OFScaledCropImageView view, float fromX, float toX, float fromY, float toY, float fromScale, float toScale) {
        this.view = view;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.fromScale = fromScale;
        this.toScale = toScale;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.translateX = ViewTransition.lerp(this.fromX, this.toX, animation.getAnimatedFraction());
        view.translateY = ViewTransition.lerp(this.fromY, this.toY, animation.getAnimatedFraction());
        // These fields are written on every frame, so a gesture that changes them while the
        // animation runs is overwritten on the next frame.
        view.scale = ViewTransition.lerp(this.fromScale, toScale, animation.getAnimatedFraction());
        // Schedules the redraw for the next animation frame, which then reads the fields just
        // written.
        ViewCompat.postInvalidateOnAnimation(view);
    }
}
