package com.cyberen.onefifty.ui.fragments.page;

import com.async.task.BackgroundTask;
import com.async.task.TaskRunner;
import com.cyberen.logging.Logger;

/**
 * Waits 600 ms, then polls every 50 ms until the fragment is active. The poll has no timeout.
 */
class WaitReadyTask implements BackgroundTask {

    final PageStateListener parent;

    WaitReadyTask(final PageStateListener _parent) {
        parent = _parent;
    }

    @Override
    public void runInBackground() {
        try {
            Thread.sleep(600, 0);
        }
        catch (InterruptedException e) {
            Logger.logError(e);
        }

        while(!parent.pageController.isFragmentActive()) {
            try {
                Thread.sleep(50, 0);
            }
            catch (InterruptedException e) {
                // An interrupt is logged and polling continues.
                Logger.logError(e);
            }
        }

        TaskRunner.post(new ShowDeckRunnable(this));
    }

}
