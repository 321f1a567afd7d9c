/*
 * Pinch handler for the crop view: it multiplies scale by each gesture step, bounds it, then
 * recomputes translateX and translateY against a square as wide as the view and centred vertically
 * in it.
 */
package com.cyberen.onefifty.ui.widget;

import android.view.ScaleGestureDetector;

class ScaledCropScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final OFScaledCropImageView view;

    ScaledCropScaleListener(OFScaledCropImageView view) {
        this.view = view;
    }


    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.scale *= detector.getScaleFactor();
        // Don't let the object get too small or too large.
        view.scale = Math.max(0.1f, Math.min(view.scale, 5.0f));
        // After the 0.1 to 5 clamp, maxScale caps the scale further when it is lower.
        if (view.scale > view.maxScale) {
            view.scale = view.maxScale;
        }
        final int width = this.view.getWidth();
        final int height = this.view.getHeight();
        final int scaledWidth = Math.round(this.view.image.getWidth() * this.view.scale);
        final int scaledHeight = Math.round(this.view.image.getHeight() * this.view.scale);
        // Centres the scaled image: a width of 1080 and a scaled width of 1500 give 540 - 750 =
        // -210.
        final int left = (width >> 1) - (scaledWidth >> 1);
        final int top = (height >> 1) - (scaledHeight >> 1);
        float newTranslateX = this.view.translateX;
        float newTranslateY = this.view.translateY;
        // constrain image's transform matrix
        if (left - this.view.translateX > 0) {
            newTranslateX = left;
        }
        if (left - this.view.translateX + scaledWidth < width) {
            newTranslateX = (left - (width - scaledWidth));
        }
        // (height - width) / 2 is the square's top, so a 1080 x 1920 view gives 420.
        if (top - this.view.translateY > (height - width) >> 1) {
            newTranslateY = top - ((height - width) >> 1);
        }
        if (top - this.view.translateY + scaledHeight < ((height - width) >> 1) + width) {
            newTranslateY = top - ((height - width) >> 1) - (width - scaledHeight);
        }
        // The new translation is applied only when the scaled image is both wider and taller than
        // the view width; otherwise the old one stays.
        if (scaledWidth > width && scaledHeight > width) {
            this.view.translateX = newTranslateX;
            this.view.translateY = newTranslateY;
        }
        this.view.postInvalidate();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
