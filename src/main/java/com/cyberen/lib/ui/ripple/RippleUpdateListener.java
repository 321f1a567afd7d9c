/*
 * Copies each frame of the grow animator into the state's radius, holds alpha at the full colour
 * alpha and requests a redraw.
 */
package com.cyberen.lib.ui.ripple;

import android.animation.ValueAnimator;

class RippleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final RippleState state;

  RippleUpdateListener(RippleState state) {
    this.state = state;
  }
  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    state.radius = (Float) animation.getAnimatedValue();
    state.alpha = state.maxAlpha;
    state.invalidate();
  }
}
