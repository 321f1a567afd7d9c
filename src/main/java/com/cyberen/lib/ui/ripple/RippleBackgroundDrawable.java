/*
 * Background drawable that paints a wrapped content drawable with a RippleState circle on top.
 * apply installs it as a view's background and makes the view clickable and focusable so it
 * receives pressed states. apply also adds a RippleTouchListener that moves the hotspot. A
 * pressed-and-enabled state starts the grow animation, and any other state fades the ripple out;
 * the animators redraw through invalidateSelf.
 */
package com.cyberen.lib.ui.ripple;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class RippleBackgroundDrawable extends Drawable {
	private Drawable content;
	private RippleState ripple;
	private float maxRadius;
	private int color;
	private boolean bounded; // if true, the ripple starts from the center

	public RippleBackgroundDrawable(Drawable content, boolean bounded, float maxRadius, int color) {
		this.content = content;
		this.ripple = new RippleState(this);
		this.maxRadius = maxRadius; // 0 to use default
		this.color = color;
		this.bounded = bounded;
	}

	public Drawable getContent() {
		return content;
	}

	public void setContent(Drawable drawable) {
		this.content = drawable;
		invalidateSelf();
	}
	
	public static void apply(View target, boolean bounded, float maxRadius, int color) {
		// The view's current background becomes the content, so it keeps drawing under the ripple;
		// a null background leaves only the ripple.
		RippleBackgroundDrawable ripple = new RippleBackgroundDrawable(target.getBackground(), bounded, maxRadius, color);
		target.setClickable(true);
		target.setFocusable(true);
		ripple.attachTouchListener(target);
		setBackground(target, ripple);
	}

	protected void attachTouchListener(View target) {
		// Replaces any touch listener already set on the view.
		target.setOnTouchListener(new RippleTouchListener(this));
	}

	public static void setBackground(View view, Drawable drawable) {
		if (Build.VERSION.SDK_INT > 16) view.setBackground(drawable);
		else view.setBackgroundDrawable(drawable);
	}
	
	public void setRippleHotSpot(float x, float y) {
		// Bounded ripples ignore the touch position and centre on the bounds, so bounds
		// 0,0,200,100 put the hotspot at 100,50 wherever the tap lands.
		if (bounded) ripple.setHotSpot(this.getBounds().centerX(), this.getBounds().centerY());
		else ripple.setHotSpot(x, y);
	}

	@Override
	public void draw(Canvas canvas) {
		// Content is drawn first so the ripple paints over it, and the save/restore pair keeps
		// canvas changes from leaking into later drawing.
		int saveCount = canvas.save(Canvas.CLIP_SAVE_FLAG);
		if (content != null) content.draw(canvas);
		ripple.draw(canvas, getBounds());
		canvas.restoreToCount(saveCount);
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		// Keeps the content the same size as this drawable, since draw renders it without resizing
		// it.
		if (content != null) content.setBounds(left, top, right, bottom);
		super.setBounds(left, top, right, bottom);
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public boolean isStateful() {
		// Must report stateful, or the view would not forward pressed and enabled states to
		// onStateChange.
		return true;
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	protected boolean onStateChange(int[] stateSet) {
		boolean handled = super.onStateChange(stateSet);
		boolean enabled = false, pressed = false;

		for (int state : stateSet) {
			if (state == android.R.attr.state_enabled) enabled = true;
			if (state == android.R.attr.state_pressed) pressed = true;
		}

		// Both flags are needed: a pressed but disabled view, or any state without pressed, fades
		// the ripple out.
		setPressedState(enabled && pressed);

		return handled;
	}

	protected void setPressedState(boolean on) {
		if (on) {
			// setup runs on every press, so the radius is recomputed from the latest hotspot and
			// bounds before enter animates to it.
			ripple.setup(maxRadius, color);
			ripple.enter();
		} else ripple.exit();
	}
}
