/*
 * Starts the view's animation again each time one ends, so the parallax motion keeps repeating.
 */
package com.cyberen.onefifty.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ParallaxEndListener extends AnimatorListenerAdapter {
    final OFRandomParallaxImageView view;

    ParallaxEndListener(OFRandomParallaxImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.startAnimation();
    }
}
