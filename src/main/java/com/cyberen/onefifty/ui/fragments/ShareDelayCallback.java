/*
 * Background step of the first share choice: sleeps 450 ms off the main thread, then queues
 * ShareCompleteCallback on it. An interrupt only shortens the wait, and the follow-up is still
 * queued.
 */
package com.cyberen.onefifty.ui.fragments;

import com.arasthel.asyncjob.AsyncJob.OnBackgroundJob;
import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.logging.Logger;

class ShareDelayCallback implements OnBackgroundJob
{
    final ShareActionListener parent;

    ShareDelayCallback(final ShareActionListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void doOnBackground()
    {
        try
        {
            Thread.sleep(450);
        }
        catch (InterruptedException e)
        {
            Logger.logError(e);
        }

        AsyncJob.doOnMainThread(new ShareCompleteCallback(this));
    }
}
