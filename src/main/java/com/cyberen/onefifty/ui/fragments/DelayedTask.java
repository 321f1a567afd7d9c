package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.api.SharePost;

/**
 * Waits briefly in the background, then sends the share request on the
 * main thread.
 */
class DelayedTask implements com.arasthel.asyncjob.AsyncJob.OnBackgroundJob {

    final ComposeSubmitCallback callback;
    final SharePost post;


    DelayedTask(ComposeSubmitCallback callback, SharePost post) {
        this.callback = callback;
        this.post = post;
    }

    /**
     * Blocks the calling thread for 600 ms. An interrupt is only logged and the share is still
     * sent.
     */
    @Override
    public void doOnBackground() {
        try {Thread.sleep(600L);} catch (InterruptedException e) {Logger.logError(e);}
        com.arasthel.asyncjob.AsyncJob.doOnMainThread(new PostDelayTask(this));
    }
}
