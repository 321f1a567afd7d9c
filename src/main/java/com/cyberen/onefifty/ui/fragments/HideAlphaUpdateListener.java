/*
 * Update listener that scales the hide transition's value, running from 1 to 0, by 255 into the
 * login background image's alpha; 0.5 gives 127 after truncation.
 */
package com.cyberen.onefifty.ui.fragments;

import android.animation.ValueAnimator;

class HideAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final HideTransitionStart owner;

    HideAlphaUpdateListener(HideTransitionStart owner) {
        this.owner = owner;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        owner.fragment.backgroundImage.setAlpha((int) (255 * (float) animation.getAnimatedValue()));
    }
}
