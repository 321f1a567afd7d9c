package com.cyberen.onefifty.ui.fragments;

import com.async.tasks.BackgroundTask;
import com.async.tasks.TaskRunner;
import com.cyberen.logging.Logger;

class DelayedCaptureCallback implements BackgroundTask {
    final CameraFragment fragment;

    DelayedCaptureCallback(CameraFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Waits 450 ms off the main thread. An interrupt is logged, and the post still happens early.
     */
    @Override public void doInBackground() {
        try {
            Thread.sleep(450);
        } catch (InterruptedException e) {
            Logger.logError(e);
        }

        TaskRunner.postToMainThread(new DelayedCaptureFinishCallback(this));
    }

}
