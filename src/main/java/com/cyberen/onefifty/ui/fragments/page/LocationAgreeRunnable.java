package com.cyberen.onefifty.ui.fragments.page;

import com.arasthel.asyncjob.AsyncJob;
import com.arasthel.asyncjob.AsyncJob.OnBackgroundJob;
import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;
import com.cyberen.logging.Logger;

/**
 * Waits 600 ms off the UI thread, like the initial load, then shows the location consent screen
 * on the UI thread.
 */
class LocationAgreeRunnable implements OnBackgroundJob, OnMainThreadJob {

    final OFInboxPageController pageController;

    LocationAgreeRunnable(final OFInboxPageController _controller) {
        pageController = _controller;
    }

    @Override
    public void doOnBackground() {

        try {
            Thread.sleep(600);
        }
        catch (InterruptedException ie) {
            Logger.logError(ie);
        }

        AsyncJob.doOnMainThread(this);
    }

    @Override
    public void doInUIThread() {
        try {
            pageController.showInboxDialog();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

}
