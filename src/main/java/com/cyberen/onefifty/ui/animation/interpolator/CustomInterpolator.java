package com.cyberen.onefifty.ui.animation.interpolator;

import android.animation.TimeInterpolator;

/**
 * Cubic ease-in-out: starts slowly, speeds up to the middle and slows down to the end. Used for the
 * compose screen's reveal.
 */
public class CustomInterpolator implements TimeInterpolator {

  @Override
  public float getInterpolation(float input) {
    // Example: 0.25 gives 0.0625, 0.5 gives 0.5, 0.75 gives 0.9375.
    if (input < 0.5f) {
      return 4f * input * input * input;
    }
    float rest = -2f * input + 2f;
    return 1f - rest * rest * rest / 2f;
  }
}
