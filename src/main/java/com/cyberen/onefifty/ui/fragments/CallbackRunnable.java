/*
 * Wraps a SimpleCallback as a Runnable so that it can be posted to a handler. run calls the
 * callback's onDone and does nothing else.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.SimpleCallback;

class CallbackRunnable implements Runnable {
    final LikesDetailFragment fragment;
    final SimpleCallback callback;

    CallbackRunnable(LikesDetailFragment fragment, SimpleCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onDone();
    }
}
