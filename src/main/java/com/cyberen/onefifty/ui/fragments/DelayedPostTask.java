/*
 * Waits 600ms on a background thread, then hands the group-chat request to the main thread through
 * PostCallback. An interruption of that wait is only logged, and the request is still passed on.
 */
package com.cyberen.onefifty.ui.fragments;

import com.arasthel.asyncjob.AsyncJob.OnBackgroundJob;
import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.api.GroupChatCreateRequest;

class DelayedPostTask implements OnBackgroundJob {
    final ComposeSubmitCallback callback;
    final GroupChatCreateRequest request;

    DelayedPostTask(ComposeSubmitCallback parent, GroupChatCreateRequest request) {
        this.callback = parent;
        this.request = request;
    }

    @Override
    public void doOnBackground() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Logger.logError(e);
        }

        AsyncJob.doOnMainThread(new PostCallback(this));
    }
}
