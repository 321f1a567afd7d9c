/*
 * Delayed task posted by LoginTransitionListener to match its 300 ms exit animation; running it
 * calls the stored callback to report that the transition has finished.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.SimpleCallback;

class TransitionFinishRunnable implements Runnable {

    final LoginTransitionListener listener;

    final SimpleCallback callback;

    TransitionFinishRunnable(LoginTransitionListener listener, SimpleCallback callback) {

        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void run() {

        callback.onDone();
    }
}
