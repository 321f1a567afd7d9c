/*
 * Delayed task for CameraFragment that calls stopPreview and then startPreview and sets the ready
 * flag back to true, logging any exception.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class ShowLoginRunnable implements Runnable{


    final CameraFragment fragment;

    ShowLoginRunnable(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {


        try {
            fragment.stopPreview();
            fragment.startPreview();
            fragment.setActivityReady(true);

        } catch (Exception e) {

            Logger.logError(e);

        }
    }
}
