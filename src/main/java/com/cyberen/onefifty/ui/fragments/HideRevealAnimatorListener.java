/*
 * Reveal-animation listener that holds the revealing view only through a weak reference, so it
 * does not keep that view alive. It switches the view to a hardware layer while the animation runs
 * and, at the end, puts back the layer type and clears its reveal settings. If the view has been
 * collected, both steps do nothing.
 */
package com.cyberen.onefifty.ui.fragments;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Uses a hardware layer while the reveal animation runs and restores the
 * view's reveal state when it ends.
 */
public class HideRevealAnimatorListener extends io.codetail.animation.RevealAnimator.RevealFinishedGingerbread {

    int originalLayerType;
    WeakReference<io.codetail.animation.RevealAnimator> viewRef;
    volatile Rect clipRect;

    @TargetApi(11)
    HideRevealAnimatorListener(io.codetail.animation.RevealAnimator view, Rect clipRect) {
        viewRef = new WeakReference<io.codetail.animation.RevealAnimator>(view);
        this.clipRect = clipRect;
        // Captured at construction, so the end step restores this value even if the layer type
        // changes before the animation starts.
        originalLayerType = ((View) view).getLayerType();
    }

    @TargetApi(11)
    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationStart(animation);
        io.codetail.animation.RevealAnimator view = viewRef.get();
        if (view != null) {
            ((View) view).setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @TargetApi(11)
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);

        io.codetail.animation.RevealAnimator view = viewRef.get();
        if (view != null) {
            ((View) view).setLayerType(originalLayerType, null);
            view.setClipOutlines(false);
            // Center, target and clip outlines are reset, then only clipRect is redrawn.
            view.setCenter(0, 0);
            view.setTarget((View) null);
            view.invalidate(this.clipRect);
        }
    }
}
