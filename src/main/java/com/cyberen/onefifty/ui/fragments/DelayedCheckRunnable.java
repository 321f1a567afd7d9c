/*
 * Posted by SplashFragment.scheduleCheck. It runs handleIntent only when the host's
 * checkPlayServices(true) returns true, and it logs any exception, including a failed cast of the
 * host.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ui.activities.OFMainActivity;

class DelayedCheckRunnable implements Runnable {
    final SplashFragment owner;

    DelayedCheckRunnable(SplashFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (((OFMainActivity) owner.getHostActivity()).checkPlayServices(true)) {
                owner.handleIntent();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
