/*
 * Starts the splash sequence. It prepares the session, then sends the app status request, whose
 * result SessionCallback handles.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.core.api.AppStatusRequest;

class SplashStartRunnable implements Runnable {
    final SplashFragment owner;

    SplashStartRunnable(SplashFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.initSession();
        new AppStatusRequest(owner.getAppContext()).execute(new SessionCallback(this));
    }
}
