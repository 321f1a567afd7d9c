/*
 * Delayed step after a successful profile fetch; it asks the login fragment to open its next
 * screen and logs any exception instead of propagating it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class ShowGroupRunnable implements Runnable {

    final PostLoginCallback postLoginCallback;

    ShowGroupRunnable(PostLoginCallback postLoginCallback) {
        this.postLoginCallback = postLoginCallback;
    }

    @Override
    public void run() {

        try {

            postLoginCallback.loginCallback.fragment.openNextScreen();

        } catch (Exception e) {

            Logger.logError(e);
        }
    }
}
