/*
 * Background step in the hide-card chain: after waiting, it posts HideCardAnimation to the main
 * thread, where the view animations are started.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.arasthel.asyncjob.AsyncJob.OnBackgroundJob;
import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.logging.Logger;

class HideCardTask implements OnBackgroundJob {

    final HideCardClickListener clickListener;

    HideCardTask(HideCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void doOnBackground() {
        // Short pause off the UI thread before the animation starts
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short; the animation is still posted.
            Logger.logError(e);
        }

        AsyncJob.doOnMainThread(new HideCardAnimation(this));
    }
}
