/*
 * Receives the cropped image from the crop fragment and hands it, with that fragment, to the
 * post-type fragment's compose screen, logging any exception; shouldFinish always answers false.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Bitmap;

import com.cyberen.logging.Logger;

class BitmapCallback implements ImageCropCallback {
    final OFPostTypeSelectFragment fragment;

    BitmapCallback(OFPostTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageCropped(ImageCropFragment loader, Bitmap bitmap) {
        try {
            fragment.showComposeFragment(loader, bitmap);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public boolean shouldFinish() {
        return false;
    }
}
