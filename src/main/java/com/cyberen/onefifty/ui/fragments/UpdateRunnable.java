package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class UpdateRunnable implements Runnable {
    final MainTabFragment fragment;

    UpdateRunnable(final MainTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A failure turns progress back on and is logged.
        try {
            fragment.showPostTypeSelector();
        } catch (Exception e) {
            fragment.setActivityReady(true);
            Logger.logError(e);
        }
    }
}
