/*
 * Delivers the crop once the done delay ends: reads the cropped bitmap, limits its size, hands it
 * to the callback and closes the screen if the callback asks.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Bitmap;

import com.cyberen.logging.Logger;

class CropResultRunnable implements Runnable {
    final ImageCropFragment fragment;

    CropResultRunnable( ImageCropFragment fragment ) {
        this.fragment = fragment;
    }

    public void run() {
        if (this.fragment.callback != null) {
            try {
                Bitmap b;
                b = this.fragment.cropImageView.getCroppedImage();

                // Only the width is tested; a wider crop becomes exactly 640x640 (1200x900 would
                // be squashed), and the old bitmap is recycled only after the copy exists.
                if (b.getWidth() > 640) {
                    Bitmap old = b;
                    b = Bitmap.createScaledBitmap( b, 640, 640, true );
                    old.recycle();
                }

                this.fragment.callback.onImageCropped( this.fragment, b );
                if (this.fragment.callback.shouldFinish()) {
                    this.fragment.getHostActivity().navigateBack();
                }
            } catch (Exception e) {
                Logger.logError( e );
            }
        }

    }
}
