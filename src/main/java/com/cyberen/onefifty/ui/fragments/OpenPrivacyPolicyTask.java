/*
 * A runnable that calls openPrivacyPolicy on the settings fragment, logging any exception instead
 * of throwing it to the caller.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class OpenPrivacyPolicyTask implements Runnable {
    final SettingsFragment fragment;

    OpenPrivacyPolicyTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.openPrivacyPolicy();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
