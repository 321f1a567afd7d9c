/*
 * Image loader displayer that resizes the wrapped view to a fixed width, with a height scaled to
 * keep the bitmap's aspect ratio, then sets the bitmap and fades it in only when it came over the
 * network.
 */
package com.cyberen.onefifty.ui.misc;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

/**
 * Implementation of {@link com.nostra13.universalimageloader.core.display.BitmapDisplayer} which sizes the view to the target width, keeping the
 * bitmap's aspect ratio, and shows images loaded from the network with a "fade in" animation.
 */
public class FadeInDisplayer implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

    private int targetWidth = 0;

    public FadeInDisplayer(int finalWidth) {
        this.targetWidth = finalWidth;
    }

    public FadeInDisplayer() {

    }

    @Override
    public void display(Bitmap loadedBitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom loadedFrom) {

        int imageViewWidth = targetWidth;
        // Multiplying before dividing keeps integer precision: an 800x600 bitmap at targetWidth
        // 400 gives 600*400/800 = 300.
        int imageViewHeight = loadedBitmap.getHeight() * targetWidth / loadedBitmap.getWidth();

        imageAware.getWrappedView().getLayoutParams().width = imageViewWidth;
        imageAware.getWrappedView().getLayoutParams().height = imageViewHeight;

        imageAware.setImageBitmap(loadedBitmap);
        // The layout params were changed in place, so a new layout pass is needed for the new size
        // to take effect.
        imageAware.getWrappedView().requestLayout();

        if (loadedFrom == com.nostra13.universalimageloader.core.assist.LoadedFrom.NETWORK) {
            // Starts at 30% opacity rather than zero and eases to full opacity over 400 ms.
            AlphaAnimation anim = new AlphaAnimation(0.3f, 1);
            anim.setDuration(400);
            anim.setInterpolator(new DecelerateInterpolator());
            imageAware.getWrappedView().startAnimation(anim);
        }
    }
}
