/*
 * Runnable posted by ImageCropFragment.onHidden that leaves the crop screen through the host
 * activity, logging any failure instead of throwing it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class CropBackRunnable implements Runnable {
    final ImageCropFragment fragment;
    CropBackRunnable( ImageCropFragment fragment ) {
        this.fragment = fragment;
    }

    public void run() {
        try {
            fragment.getHostActivity().navigateBack();
        } catch (Exception e) {
            Logger.logError( e );
        }
    }
}
