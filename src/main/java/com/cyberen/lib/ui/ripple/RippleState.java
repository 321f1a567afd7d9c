/*
 * Holds the geometry, colour and animation state of one ripple circle and draws it. setup sizes
 * the circle, and enter grows the radius from zero over 700 ms. exit starts a 1000 ms fade that
 * keeps growing the radius while alpha drops. Listener classes write radius and alpha into the
 * package-private fields and call invalidate, so the owner redraws each frame.
 */
package com.cyberen.lib.ui.ripple;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

public class RippleState {
	private Paint paint = new Paint();
	private RippleBackgroundDrawable owner;
	private float touchX, touchY;
	/**
	 * maxAlpha comes from the colour's alpha in setup; alpha starts at 0, so nothing draws before
	 * the first animation frame.
	 */
	int maxAlpha = 255, alpha;
	private final static TimeInterpolator interpolator = new RippleInterpolator();
	float radius;
	ValueAnimator fadeAnimator, radiusAnimator;
	boolean exiting = false;
	private float startRadius, maxRadius;
	private int color;
	
	public RippleState(RippleBackgroundDrawable owner) {
		this.owner = owner;
	}
	
	public void setup(float maxRadius, int color) {
		Rect bounds = owner.getBounds();
		
		final double w = bounds.width() / 2.0f, h = bounds.height() / 2.0f;
		final double y = touchX > w ? touchX : bounds.width() - touchX;
		final double x = touchY > h ? touchY : bounds.height() - touchY;
		// Distance from the touch point to the farthest corner: bounds 200x100 touched at 50,30
		// give 150 across and 70 down, so sqrt(150²+70²) ≈ 165.5.
		this.maxRadius = (float) Math.sqrt(x * x + y * y);
		// Here maxRadius is the parameter, not the field: a non-zero argument overrides the
		// computed radius and is kept as startRadius, while 0 keeps the corner distance.
		this.startRadius = maxRadius;
		if (startRadius != 0) this.maxRadius = startRadius;
		maxAlpha = Color.alpha(color);
		this.color = color;
	}
	
	public void setHotSpot(float x, float y) {
		this.touchX = x;
		this.touchY = y;
	}
	
	public void draw(Canvas c, Rect bounds){
		// Skips drawing while the ripple is faded out or before the circle has any size.
		if (alpha < 1 || radius < 1)
			return;

		int colorAlpha = c.save();
		// Hotspot coordinates are relative to the bounds, so the canvas is shifted to the bounds
		// origin first.
		c.translate(bounds.left, bounds.top);
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setAlpha(alpha);
		c.drawCircle(touchX, touchY, radius, paint);
		c.restoreToCount(colorAlpha);
	}
	
	public void enter() {
		// Both animators are cancelled first so a previous grow or fade cannot write radius and
		// alpha into this new ripple.
		if (radiusAnimator != null) {
			radiusAnimator.cancel();
			radiusAnimator = null;
		}
		if (fadeAnimator != null) {
			fadeAnimator.cancel();
			fadeAnimator = null;
		}
		exiting = false;
		radius = 0;
		
		final ValueAnimator a = ValueAnimator.ofFloat(0f, maxRadius);
		a.setDuration(700);
		a.setInterpolator(new LinearInterpolator());
		a.addUpdateListener(new RippleUpdateListener(this));
		a.addListener(new RippleEndListener(this));
		radiusAnimator = a;
		
		radiusAnimator.start();
	}
	
	final void invalidate() {
		owner.invalidateSelf();
	}

	/**
	 * Like a mouse up event - fades out the ripple if it has been entered
	 */
	public void exit() {
		// Only fades a ripple that has started growing; once the fade starts, RippleStartListener
		// clears radiusAnimator, so repeated exit calls do nothing until the next enter.
		if (radiusAnimator !=  null) {
			startFade(0);
		}
	}
	
	private void startFade(long unuse) {
		// With no explicit radius the fade grows to 1.5 times the corner distance, for example
		// from 165.5 to about 248; with one, it ends at that radius.
		final float endRadius = startRadius != 0 ? startRadius : maxRadius * 1.5F;
		alpha = maxAlpha;

		final ValueAnimator a = ValueAnimator.ofFloat(radius, endRadius);
		a.setDuration(1000);
		a.setInterpolator(interpolator);
		a.addUpdateListener(new RippleFadeListener(this));
		a.addListener(new RippleStartListener(this));
		fadeAnimator = a;

		a.start();
	}
}
