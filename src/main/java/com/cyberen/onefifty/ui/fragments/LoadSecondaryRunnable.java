package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

/**
 * Opens the profile editor. Exceptions are logged and not rethrown.
 */
class LoadSecondaryRunnable implements Runnable {
    final OFPeopleSuggestionsFragment fragment;

    LoadSecondaryRunnable(OFPeopleSuggestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.openContactPicker();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
