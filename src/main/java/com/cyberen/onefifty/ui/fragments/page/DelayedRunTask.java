package com.cyberen.onefifty.ui.fragments.page;

import com.async.task.BackgroundTask;
import com.async.task.TaskRunner;
import com.cyberen.logging.Logger;

/**
 * Waits 600 ms off the UI thread, then loads nearby users on the UI thread.
 */
class DelayedRunTask implements BackgroundTask {

    final OFInboxPageController pageController;

    DelayedRunTask(final OFInboxPageController _controller) {
        pageController = _controller;
    }

    @Override
    public void runInBackground() {

        try {
            Thread.sleep(600);
        }
        catch (InterruptedException ie) {
            // An interrupt only cuts the wait short; the load is still posted.
            Logger.logError(ie);
        }

        TaskRunner.post(new PostDelayedAction(this));
    }

}
