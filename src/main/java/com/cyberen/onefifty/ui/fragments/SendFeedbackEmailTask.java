/*
 * A runnable that calls sendFeedbackEmail on the settings fragment, logging any exception instead
 * of throwing it to the caller.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class SendFeedbackEmailTask implements Runnable {
    final SettingsFragment fragment;

    SendFeedbackEmailTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.sendFeedbackEmail();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
