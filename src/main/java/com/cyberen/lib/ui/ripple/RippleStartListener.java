/*
 * Hands the ripple from growing to fading: when the fade starts, it cancels and clears the grow
 * animator. When the fade ends, it clears fadeAnimator.
 */
package com.cyberen.lib.ui.ripple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RippleStartListener extends AnimatorListenerAdapter {
  final RippleState state;

  RippleStartListener(RippleState state) {
    this.state = state;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    if (state.radiusAnimator !=  null) {
      state.radiusAnimator.cancel();
      state.radiusAnimator = null;
    }
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    state.fadeAnimator = null;
  }
}
