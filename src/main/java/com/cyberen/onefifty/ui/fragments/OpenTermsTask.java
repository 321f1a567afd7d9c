/*
 * A runnable that calls openTerms on the settings fragment, logging any exception rather than
 * letting it escape the runnable.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class OpenTermsTask implements Runnable {
    final SettingsFragment fragment;

    OpenTermsTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.openTerms();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
