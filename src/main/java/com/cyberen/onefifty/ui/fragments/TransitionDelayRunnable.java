/*
 * Delivers a transition's completion once TransitionListener's delay has passed. run only calls
 * the callback.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.SimpleCallback;

class TransitionDelayRunnable implements Runnable {
    final TransitionListener parent;
    final SimpleCallback callback;

    TransitionDelayRunnable(TransitionListener parent, SimpleCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onDone();
    }
}
