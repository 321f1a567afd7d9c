/*
 * Fast-start, ease-out curve: 1 - 400^(-1.4x) rises from 0 at x=0 to about 0.9998 at x=1.
 */
package com.cyberen.lib.ui.ripple;

import android.animation.TimeInterpolator;

final class RippleInterpolator implements TimeInterpolator {
	@Override
	public float getInterpolation(float x) {
		return 1 - (float) Math.pow(400.0, -x * 1.4);
	}
}
