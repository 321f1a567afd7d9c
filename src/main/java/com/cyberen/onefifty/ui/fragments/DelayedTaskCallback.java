/*
 * Main-thread half of DelayedTask2: once the pause ends, it calls onDone on that task's
 * SimpleCallback.
 */
package com.cyberen.onefifty.ui.fragments;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;

class DelayedTaskCallback implements OnMainThreadJob {
    final DelayedTask2 task;

    DelayedTaskCallback(DelayedTask2 task) {
        this.task = task;
    }

    @Override
    public void doInUIThread() {
        task.callback.onDone();
    }
}
