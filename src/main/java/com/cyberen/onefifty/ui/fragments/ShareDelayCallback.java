package com.cyberen.onefifty.ui.fragments;

import com.async.tasks.BackgroundTask;
import com.async.tasks.TaskRunner;
import com.cyberen.logging.Logger;

class ShareDelayCallback implements BackgroundTask
{
    final ShareActionListener parent;

    ShareDelayCallback(final ShareActionListener parent)
    {
        this.parent = parent;
    }

    /**
     * Sleeps 450 ms off the main thread, then queues the UI step. An interrupt cuts the wait
     * short, but the UI step still runs.
     */
    @Override
    public void doInBackground()
    {
        try
        {
            Thread.sleep(450);
        }
        catch (InterruptedException e)
        {
            Logger.logError(e);
        }

        TaskRunner.run(new ShareCompleteCallback(this));
    }
}
