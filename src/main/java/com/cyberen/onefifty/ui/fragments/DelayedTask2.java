/*
 * Waits 600 ms on a background thread, then posts a DelayedTaskCallback to the main thread, which
 * runs the stored SimpleCallback there, so the pause never blocks the UI thread.
 */
package com.cyberen.onefifty.ui.fragments;

import com.arasthel.asyncjob.AsyncJob.OnBackgroundJob;
import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ui.activities.SimpleCallback;

class DelayedTask2 implements OnBackgroundJob {
    final SplashTransitionCallback owner;
    final SimpleCallback callback;

    DelayedTask2(SplashTransitionCallback owner, SimpleCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void doOnBackground() {
        try {
            // An interruption is only logged; the callback is still posted, just sooner than 600
            // ms.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Logger.logError(e);
        }

        AsyncJob.doOnMainThread(new DelayedTaskCallback(this));
    }
}
