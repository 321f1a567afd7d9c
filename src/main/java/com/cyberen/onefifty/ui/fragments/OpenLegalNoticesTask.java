/*
 * A runnable that calls openLegalNotices on the settings fragment, logging any exception instead
 * of throwing it to the caller.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class OpenLegalNoticesTask implements Runnable {
    final SettingsFragment fragment;

    OpenLegalNoticesTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.openLegalNotices();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
