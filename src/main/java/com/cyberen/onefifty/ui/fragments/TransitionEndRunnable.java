/*
 * Delayed task that reports the login screen's entry animation as finished by calling the stored
 * transition callback when the main handler runs it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.SimpleCallback;

class TransitionEndRunnable implements Runnable {

    final UidLoginFragment fragment;
    final SimpleCallback transitionCallback;

    TransitionEndRunnable(UidLoginFragment fragment, SimpleCallback transitionCallback) {
        this.fragment = fragment;
        this.transitionCallback = transitionCallback;
    }

    @Override
    public void run() {

        transitionCallback.onDone();
    }
}
