/*
 * Factory for the interpolators used by the transitions, returning a new instance on each call.
 * decelerate uses factor 2.1, a sharper ease-out than the default of 1.0. gentleDecelerate uses
 * 0.8, a softer one.
 */
package com.cyberen.onefifty.ui.animation.interpolator;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public class Interpolators {
  public static TimeInterpolator decelerate() {
    return new DecelerateInterpolator(2.1f);
  }

  public static TimeInterpolator overshoot() {
    return new OvershootInterpolator(1.3f);
  }

  public static TimeInterpolator customInterpolator() {
    return new CustomInterpolator();
  }

  public static TimeInterpolator gentleDecelerate() {
    return new DecelerateInterpolator(0.8f);
  }
}
