/*
 * Drives the fade frame by frame: the radius follows the animator while alpha falls linearly with
 * elapsed play time. For example, 500 ms into the 1000 ms fade gives half of maxAlpha.
 */
package com.cyberen.lib.ui.ripple;

import android.animation.ValueAnimator;

class RippleFadeListener implements ValueAnimator.AnimatorUpdateListener {
  final RippleState state;

  RippleFadeListener(RippleState state) {
    this.state = state;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    state.radius = (Float) animation.getAnimatedValue();

    final float x = animation.getCurrentPlayTime() / 1000F;
    state.alpha = (int) (state.maxAlpha * (1 - x));
    state.invalidate();
  }
}
