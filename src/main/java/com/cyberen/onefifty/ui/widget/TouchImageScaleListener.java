/*
 * Applies pinch zoom to the touch image view's matrix, tracking the total zoom in saveScale and
 * keeping it between minScale and maxScale.
 */
package com.cyberen.onefifty.ui.widget;

import android.view.ScaleGestureDetector;

class TouchImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final OFTouchImageView view;

    TouchImageScaleListener(OFTouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // mode 2: zooming
        this.view.mode = 2;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float mScaleFactor = detector.getScaleFactor();
        final float origScale = this.view.saveScale;
        this.view.saveScale *= mScaleFactor;
        if (this.view.saveScale > this.view.maxScale) {
            this.view.saveScale = this.view.maxScale;
            // The factor is recomputed so the matrix reaches exactly the clamped scale: saveScale
            // 2.5, a maximum of 3 and a factor of 1.5 give 3 / 2.5 = 1.2.
            mScaleFactor = this.view.maxScale / origScale;
        } else if (this.view.saveScale < this.view.minScale) {
            this.view.saveScale = this.view.minScale;
            mScaleFactor = this.view.minScale / origScale;
        }
        // While the scaled image fits the view in either direction, zoom pivots on the view
        // centre; otherwise it pivots on the fingers' focus point.
        if (this.view.originalWidth * this.view.saveScale <= this.view.viewWidth || this.view.originalHeight * this.view.saveScale <= this.view.viewHeight)
            this.view.matrix.postScale(mScaleFactor, mScaleFactor, this.view.viewWidth / 2, this.view.viewHeight / 2);
        else
            this.view.matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
        this.view.fixTranslation();
        return true;
    }
}
