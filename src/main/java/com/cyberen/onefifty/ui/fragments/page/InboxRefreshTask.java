/*
 * Background job that waits 2.5 seconds off the main thread, then hands off to InboxRefreshUiTask
 * to show the inbox dialog on the main thread.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.arasthel.asyncjob.AsyncJob;
import com.arasthel.asyncjob.AsyncJob.OnBackgroundJob;
import com.cyberen.logging.Logger;

class InboxRefreshTask implements OnBackgroundJob {
    final OFInboxPageController controller;

    InboxRefreshTask(OFInboxPageController controller) {
        this.controller = controller;
    }

    @Override
    public void doOnBackground() {
        try {
            // An interrupt only cuts the wait short; it is logged and the dialog is still
            // scheduled.
            Thread.sleep(2500);
        } catch (InterruptedException ex) {
            Logger.logError(ex);
        }

        // continue on the main thread
        AsyncJob.doOnMainThread(new InboxRefreshUiTask(this));
    }
}
