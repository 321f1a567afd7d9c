/*
 * Runnable that, when run, only calls the stored callback's onDone; the login fragment reference
 * is kept but run never reads it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.SimpleCallback;

class ActivityCallbackRunnable implements Runnable {

    final SimpleCallback callback;
    final LoginFragment fragment;

    ActivityCallbackRunnable(LoginFragment fragment, SimpleCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override public void run() {
        callback.onDone();
    }
}
