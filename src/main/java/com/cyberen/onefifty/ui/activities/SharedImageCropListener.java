package com.cyberen.onefifty.ui.activities;

import android.graphics.Bitmap;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ui.fragments.ImageCropCallback;
import com.cyberen.onefifty.ui.fragments.ImageCropFragment;

/**
 * Crop result of an image shared into the app: opens compose with it over the crop screen.
 */
final class SharedImageCropListener implements ImageCropCallback {
    final OFMainActivity activity;

    SharedImageCropListener(OFMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageCropped(ImageCropFragment cropFragment, Bitmap result) {
        try {
            activity.showComposeWithImage(cropFragment, result);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Always false: compose is pushed over the crop screen instead.
     */
    @Override
    public boolean shouldFinish() {
        return false;
    }
}
