/*
 * On each animation frame, sets the view's offsets with ViewTransition.lerp from its start and end
 * points and the animated fraction, rebuilds its matrix, then requests a redraw.
 */
package com.cyberen.onefifty.ui.widget;

import android.animation.ValueAnimator;

import com.cyberen.transition.ViewTransition;

class ParallaxUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final OFRandomParallaxImageView view;

    ParallaxUpdateListener(OFRandomParallaxImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.offsetX = ViewTransition.lerp(view.startX, view.endX, animation.getAnimatedFraction());
        view.offsetY = ViewTransition.lerp(view.startY, view.endY, animation.getAnimatedFraction());
        view.updateMatrix();
        view.postInvalidate();
    }
}
