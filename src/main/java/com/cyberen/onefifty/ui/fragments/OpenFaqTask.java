/*
 * A runnable that calls openFaq on the settings fragment and logs any exception rather than
 * throwing it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class OpenFaqTask implements Runnable {
    final SettingsFragment fragment;

    OpenFaqTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.openFaq();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
