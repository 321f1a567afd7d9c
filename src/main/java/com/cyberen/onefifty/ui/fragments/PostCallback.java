/*
 * Executes the group-chat request on the main thread, with GroupChatCreateCallback receiving its
 * result.
 */
package com.cyberen.onefifty.ui.fragments;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;

class PostCallback implements OnMainThreadJob {
    final DelayedPostTask task;

    PostCallback(DelayedPostTask task) {
        this.task = task;
    }

    @Override
    public void doInUIThread() {
        task.request.execute(new GroupChatCreateCallback(this));
    }
}
