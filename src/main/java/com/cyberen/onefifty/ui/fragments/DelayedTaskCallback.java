package com.cyberen.onefifty.ui.fragments;

import com.async.task.UiTask;

class DelayedTaskCallback implements UiTask {
    final DelayedTask2 task;

    DelayedTaskCallback(DelayedTask2 task) {
        this.task = task;
    }

    @Override
    public void onUiThread() {
        // Runs on the UI thread once DelayedTask2's 600 ms wait is over.
        task.callback.onDone();
    }
}
