package com.cyberen.onefifty.ui.fragments.page;

import com.async.task.BackgroundTask;
import com.async.task.TaskRunner;
import com.cyberen.logging.Logger;

/**
 * Waits 300 ms off the UI thread, then posts ScrollAction. An interrupt only shortens the wait.
 */
class DelayedCallback implements BackgroundTask {

    final InboxLoadCallback parent;

    DelayedCallback(final InboxLoadCallback _parent) {
        parent = _parent;
    }

    @Override
    public void runInBackground() {
        try {
            Thread.sleep(300, 0);
        }
        catch (InterruptedException e) {
            Logger.logError(e);
        }

        TaskRunner.post(new ScrollAction(this));
    }

}
