/*
 * Waits 600 ms on a background thread, then asks the controller on the main thread to load nearby
 * users.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.arasthel.asyncjob.AsyncJob.OnBackgroundJob;
import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.logging.Logger;

class DelayedRunTask implements OnBackgroundJob {

    final OFInboxPageController pageController;

    DelayedRunTask(final OFInboxPageController _controller) {
        pageController = _controller;
    }

    @Override
    public void doOnBackground() {

        try {
            Thread.sleep(600);
        }
        catch (InterruptedException ie) {
            // An interrupt is logged and the load still runs, just earlier.
            Logger.logError(ie);
        }

        AsyncJob.doOnMainThread(new PostDelayedAction(this));
    }

}
