/*
 * Contract for receiving a cropped bitmap and deciding whether the crop screen then closes.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Bitmap;

public interface ImageCropCallback {
    void onImageCropped( ImageCropFragment cropFragment, Bitmap result );
    boolean shouldFinish();
}
