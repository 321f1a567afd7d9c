/*
 * A runnable that calls openAcknowledgements on the settings fragment, logging any exception
 * instead of letting it reach the thread that runs it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class OpenAcknowledgementsTask implements Runnable {
    final SettingsFragment fragment;

    OpenAcknowledgementsTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.openAcknowledgements();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
