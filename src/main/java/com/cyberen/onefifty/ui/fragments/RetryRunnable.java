/*
 * Deferred action that opens the compose screen from the post-type fragment with a null bitmap;
 * only when that throws does it mark the activity ready again and log.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class RetryRunnable implements Runnable {
    final OFPostTypeSelectFragment fragment;

    RetryRunnable(OFPostTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.showComposeFragment(fragment, null);
        } catch (Exception e) {
            fragment.setActivityReady(true);
            Logger.logError(e);
        }
    }
}
