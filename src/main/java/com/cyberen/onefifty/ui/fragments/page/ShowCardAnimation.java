package com.cyberen.onefifty.ui.fragments.page;

import com.async.task.UiTask;

/**
 * Runs no animation; it only calls reportCard on the UI thread.
 */
class ShowCardAnimation implements UiTask {
    final ShowCardTask task;

    ShowCardAnimation(ShowCardTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.clickListener.adapter.controller.reportCard();
    }
}
