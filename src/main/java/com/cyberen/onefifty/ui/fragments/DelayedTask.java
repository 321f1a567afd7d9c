package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.log.ErrorLog;
import com.cyberen.onefifty.core.api.SharePost;

/**
 * Waits briefly in the background, then sends the share request on the
 * main thread.
 */
class DelayedTask implements com.a.a.d {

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
    public void a() {
        try {Thread.sleep(600L);} catch (InterruptedException e) {ErrorLog.logError(e);}
        com.a.a.a_2.a(new PostDelayTask(this));
    }
}
