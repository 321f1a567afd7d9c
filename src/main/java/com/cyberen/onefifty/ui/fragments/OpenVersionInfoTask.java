/*
 * A runnable that calls openVersionInfo on the settings fragment, logging any exception instead of
 * throwing it to the caller.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class OpenVersionInfoTask implements Runnable {
    final SettingsFragment fragment;

    OpenVersionInfoTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.openVersionInfo();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
