package com.cyberen.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.WeakHashMap;

/**
 * Fluent helper that moves one view between two rectangles of its parent. The view is placed
 * through margin layout params (left/top margin, width, height), as a view in a FrameLayout
 * overlay is. show() runs from the start bounds to the end bounds; hide() takes a view shown
 * earlier back to the bounds it was shown from. The listener hears the start and end of each run.
 */
public class ViewTransition {

    /**
     * Start bounds of the last show() of each view, kept so a later hide() can return it.
     */
    private static final WeakHashMap<View, Rect> shownFromBounds = new WeakHashMap<View, Rect>();

    private final View view;
    private Rect startBounds;
    private Rect endBounds;
    private int duration = 300;
    private int startDelay = 0;
    private TimeInterpolator interpolator = new DecelerateInterpolator();
    private TransitionListener listener;

    private ViewTransition(View view) {
        this.view = view;
    }

    public static ViewTransition forView(View view) {
        return new ViewTransition(view);
    }

    /**
     * Linear interpolation: fraction 0 gives from, 1 gives to.
     */
    public static float lerp(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }

    public View getView() {
        return view;
    }

    public ViewTransition setBounds(Rect start, Rect end) {
        this.startBounds = new Rect(start);
        this.endBounds = new Rect(end);
        return this;
    }

    public ViewTransition setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ViewTransition setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ViewTransition setStartDelay(int startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public ViewTransition setListener(TransitionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Moves the view from the start to the end bounds; without bounds only the listener runs.
     * With animated false the view jumps to the end bounds.
     */
    public void show(boolean animated) {
        if (startBounds != null && endBounds != null) {
            shownFromBounds.put(view, new Rect(startBounds));
        }
        run(startBounds, endBounds, animated);
    }

    /**
     * Moves a view shown earlier back to the bounds it was shown from. A view never shown keeps
     * its place; the listener still hears start and end.
     */
    public void hide() {
        Rect back = shownFromBounds.remove(view);
        run(back == null ? null : currentBounds(), back, true);
    }

    private Rect currentBounds() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams && params.width >= 0 && params.height >= 0) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            return new Rect(margins.leftMargin, margins.topMargin,
                    margins.leftMargin + params.width, margins.topMargin + params.height);
        }
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private void applyBounds(Rect from, Rect to, float fraction) {
        int left = Math.round(lerp(from.left, to.left, fraction));
        int top = Math.round(lerp(from.top, to.top, fraction));
        int right = Math.round(lerp(from.right, to.right, fraction));
        int bottom = Math.round(lerp(from.bottom, to.bottom, fraction));

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = left;
            margins.topMargin = top;
            margins.width = right - left;
            margins.height = bottom - top;
            view.setLayoutParams(margins);
        } else {
            view.layout(left, top, right, bottom);
        }
    }

    private void run(final Rect from, final Rect to, boolean animated) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animated ? duration : 0);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(interpolator);
        if (from != null && to != null) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    applyBounds(from, to, animation.getAnimatedFraction());
                }
            });
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onStart(ViewTransition.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onEnd(ViewTransition.this);
                }
            }
        });
        animator.start();
    }
}
