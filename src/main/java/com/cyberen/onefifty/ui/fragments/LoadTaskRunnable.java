/*
 * Deferred action that shares invite text; the finally block marks the activity ready again
 * whether sharing succeeds or throws, and failures are logged.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class LoadTaskRunnable implements Runnable {
    final OFPeopleSuggestionsFragment fragment;

    LoadTaskRunnable(OFPeopleSuggestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.shareInviteText();
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            fragment.setActivityReady(true);
        }
    }
}
