/*
 * Background step between ShowCardClickListener and ShowCardAnimation: it sleeps 300 ms, then
 * posts ShowCardAnimation to the main thread.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.arasthel.asyncjob.AsyncJob.OnBackgroundJob;
import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.logging.Logger;

class ShowCardTask implements OnBackgroundJob {

    final ShowCardClickListener clickListener;

    ShowCardTask(ShowCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void doOnBackground() {
        // Short pause off the UI thread before continuing on it
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // An interrupted sleep is logged, and the report still goes ahead.
            Logger.logError(e);
        }

        AsyncJob.doOnMainThread(new ShowCardAnimation(this));
    }
}
