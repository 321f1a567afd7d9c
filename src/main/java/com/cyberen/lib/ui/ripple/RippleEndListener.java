/*
 * When the grow animator ends or is cancelled while the state's exiting flag is set, this starts
 * the fade through exit.
 */
package com.cyberen.lib.ui.ripple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RippleEndListener extends AnimatorListenerAdapter {
  final RippleState state;

  RippleEndListener(RippleState state) {
    this.state = state;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (state.exiting) {
      state.exit();
    }
  }
}
