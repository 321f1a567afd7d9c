/*
 * Calls the stored SimpleCallback when run, so that a completion can be posted to a handler and
 * delivered later.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.SimpleCallback;

class RunCallbackRunnable implements Runnable {
    final SignupFragment owner;
    final SimpleCallback callback;

    RunCallbackRunnable(SignupFragment owner, SimpleCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onDone();
    }
}
