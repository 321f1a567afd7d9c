package com.cyberen.onefifty.ui.fragments;

import com.async.tasks.MainThreadTask;

/**
 * Sends the group chat request from the main thread.
 */
class PostCallback implements MainThreadTask {
    final DelayedPostTask task;

    PostCallback(DelayedPostTask task) {
        this.task = task;
    }

    @Override
    public void runOnMainThread() {
        task.request.send(new GroupChatResponseCallback(this));
    }
}
