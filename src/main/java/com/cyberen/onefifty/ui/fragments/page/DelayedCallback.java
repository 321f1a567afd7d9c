/*
 * Waits briefly off the main thread after an inbox load, then runs ScrollAction on the main
 * thread.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.arasthel.asyncjob.AsyncJob.OnBackgroundJob;
import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.logging.Logger;

class DelayedCallback implements OnBackgroundJob {

    final InboxLoadCallback parent;

    DelayedCallback(final InboxLoadCallback _parent) {
        parent = _parent;
    }

    @Override
    public void doOnBackground() {
        try {
            // Sleeps 300 ms and 0 ns.
            Thread.sleep(300, 0);
        }
        catch (InterruptedException e) {
            // An interrupt only cuts the wait short; the main-thread job is still posted.
            Logger.logError(e);
        }

        AsyncJob.doOnMainThread(new ScrollAction(this));
    }

}
