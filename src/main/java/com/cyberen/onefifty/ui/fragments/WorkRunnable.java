package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class WorkRunnable implements Runnable {
    final MainTabFragment fragment;

    WorkRunnable(final MainTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A failure turns progress back on and is logged.
        try {
            fragment.showNotificationsPage();
        } catch (Exception e) {
            fragment.setActivityReady(true);
            Logger.logError(e);
        }
    }
}
