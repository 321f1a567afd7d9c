/*
 * Runs on the main thread after the background delay and sends the share post, with ResultCallback
 * handling its outcome.
 */
package com.cyberen.onefifty.ui.fragments;

class PostDelayTask implements com.arasthel.asyncjob.AsyncJob.OnMainThreadJob {

    final DelayedTask task;

    PostDelayTask(DelayedTask delayedTask) {
        task = delayedTask;
    }

    @Override
    public void doInUIThread() {
        task.post.execute(new ResultCallback(this));
    }
}
