package com.cyberen.onefifty.ui.fragments.page;

import com.async.task.BackgroundTask;
import com.async.task.TaskRunner;
import com.cyberen.logging.Logger;

/**
 * Waits off the UI thread, then posts HideCardAnimation to the UI thread.
 */
class HideCardTask implements BackgroundTask {

    final HideCardClickListener clickListener;

    HideCardTask(HideCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // Short pause off the UI thread before the animation starts
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // An interruption is only logged; the animation is still posted, just sooner.
            Logger.logError(e);
        }

        TaskRunner.executeOnUi(new HideCardAnimation(this));
    }
}
