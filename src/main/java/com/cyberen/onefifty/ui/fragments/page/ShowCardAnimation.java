/*
 * Main-thread job at the end of the cover block-button chain; it calls reportCard on the inbox
 * controller.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;

class ShowCardAnimation implements OnMainThreadJob {
    final ShowCardTask task;

    ShowCardAnimation(ShowCardTask task) {
        this.task = task;
    }

    @Override
    public void doInUIThread() {
        task.clickListener.adapter.controller.reportCard();
    }
}
