/*
 * Waits in the background until the inbox fragment is active, then runs ShowDeckRunnable on the
 * main thread.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.arasthel.asyncjob.AsyncJob.OnBackgroundJob;
import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.logging.Logger;

class WaitReadyTask implements OnBackgroundJob {

    final PageStateListener parent;

    WaitReadyTask(final PageStateListener _parent) {
        parent = _parent;
    }

    @Override
    public void doOnBackground() {
        try {
            // A fixed 600 ms delay comes before any polling.
            Thread.sleep(600, 0);
        }
        catch (InterruptedException e) {
            Logger.logError(e);
        }

        // Polls every 50 ms for as long as isFragmentActive returns false; an interrupt is logged
        // and polling continues.
        while(!parent.pageController.isFragmentActive()) {
            try {
                Thread.sleep(50, 0);
            }
            catch (InterruptedException e) {
                Logger.logError(e);
            }
        }

        // Posted only once the fragment is active.
        AsyncJob.doOnMainThread(new ShowDeckRunnable(this));
    }

}
