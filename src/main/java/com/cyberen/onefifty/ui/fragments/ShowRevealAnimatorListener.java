/*
 * Same reveal listener pattern as HideRevealAnimatorListener but with a software layer during the
 * animation. The view is held weakly and, at the end, its original layer type, clip outlines,
 * center and target are reset.
 */
package com.cyberen.onefifty.ui.fragments;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Uses a software layer while the reveal animation runs and restores the
 * view's reveal state when it ends.
 */
public class ShowRevealAnimatorListener extends io.codetail.animation.RevealAnimator.RevealFinishedGingerbread {

    int originalLayerType;
    WeakReference<io.codetail.animation.RevealAnimator> viewRef;
    volatile Rect clipRect;

    @TargetApi(11)
    ShowRevealAnimatorListener(io.codetail.animation.RevealAnimator view, Rect clipRect) {
        viewRef = new WeakReference<io.codetail.animation.RevealAnimator>(view);
        this.clipRect = clipRect;
        // Recorded at construction; the end step puts back this value, not whatever the view had
        // when the animation started.
        originalLayerType = ((View) view).getLayerType();
    }

    @TargetApi(11)
    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationStart(animation);
        ((View) viewRef.get()).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @TargetApi(11)
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);

        io.codetail.animation.RevealAnimator view = viewRef.get();
        // Skipped entirely when the view has been collected.
        if (view != null) {
            ((View) view).setLayerType(originalLayerType, null);
            view.setClipOutlines(false);
            view.setCenter(0, 0);
            view.setTarget((View) null);
            // Only the stored clipRect area is redrawn.
            view.invalidate(this.clipRect);
        }
    }
}
