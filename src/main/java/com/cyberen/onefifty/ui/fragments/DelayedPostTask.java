package com.cyberen.onefifty.ui.fragments;

import com.async.tasks.BackgroundTask;
import com.async.tasks.TaskRunner;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.api.GroupChatCreateRequest;

/**
 * Runs off the main thread and waits 600 ms before handing the send back. An interruption is only
 * logged, and the send still goes ahead.
 */
class DelayedPostTask implements BackgroundTask {
    final ComposeSubmitCallback parent;
    final GroupChatCreateRequest request;

    DelayedPostTask(ComposeSubmitCallback parent, GroupChatCreateRequest request) {
        this.parent = parent;
        this.request = request;
    }

    @Override
    public void runInBackground() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Logger.logError(e);
        }

        TaskRunner.run(new PostCallback(this));
    }
}
