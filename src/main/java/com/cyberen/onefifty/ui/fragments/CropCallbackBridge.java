/*
 * Adapts CameraFragment to ImageCropCallback: a finished crop goes to its compose screen, and the
 * crop fragment is not closed afterwards.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Bitmap;

import com.cyberen.logging.Logger;

class CropCallbackBridge implements ImageCropCallback {

    final CameraFragment fragment;

    CropCallbackBridge( CameraFragment fragment ) {
        this.fragment = fragment;
    }

    public void onImageCropped( ImageCropFragment cropFragment, Bitmap result ) {

        try {
            this.fragment.showComposeFragment( cropFragment, result );
        } catch (Exception e) {
            Logger.logError( e );
        }
    }

    /**
     * Returning false makes CropResultRunnable skip navigateBack after delivering the result.
     */
    public boolean shouldFinish() {

        return false;
    }
}
