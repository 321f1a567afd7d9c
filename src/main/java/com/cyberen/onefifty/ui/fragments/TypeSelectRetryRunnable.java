/*
 * Deferred action that opens a blank compose screen from the post-type fragment; on an exception
 * it marks the activity ready again and logs the error.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class TypeSelectRetryRunnable implements Runnable {
    final OFPostTypeSelectFragment fragment;

    TypeSelectRetryRunnable(OFPostTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.openComposeBlank(fragment);
        } catch (Exception e) {
            fragment.setActivityReady(true);
            Logger.logError(e);
        }
    }
}
