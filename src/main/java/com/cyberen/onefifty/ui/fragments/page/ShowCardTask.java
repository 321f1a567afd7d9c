package com.cyberen.onefifty.ui.fragments.page;

import com.async.task.BackgroundTask;
import com.async.task.TaskRunner;
import com.cyberen.logging.Logger;

/**
 * Waits off the UI thread, then posts ShowCardAnimation to the UI thread.
 */
class ShowCardTask implements BackgroundTask {

    final ShowCardClickListener clickListener;

    ShowCardTask(ShowCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // Short pause off the UI thread before continuing on it
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // An interruption is only logged; the UI step still runs.
            Logger.logError(e);
        }

        TaskRunner.executeOnUi(new ShowCardAnimation(this));
    }
}
