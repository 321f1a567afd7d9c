/*
 * Background job that sleeps about 450 ms off the main thread, then posts
 * DelayedCaptureFinishCallback to the main thread to continue starting the camera preview.
 */
package com.cyberen.onefifty.ui.fragments;

import com.arasthel.asyncjob.AsyncJob.OnBackgroundJob;
import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.logging.Logger;

class DelayedCaptureCallback implements OnBackgroundJob {
    final CameraFragment fragment;

    DelayedCaptureCallback(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void doOnBackground() {
        try {
            // An interrupt is only logged; the main-thread step below is still posted.
            Thread.sleep(450);
        } catch (InterruptedException e) {
            Logger.logError(e);
        }

        AsyncJob.doOnMainThread(new DelayedCaptureFinishCallback(this));
    }

}
