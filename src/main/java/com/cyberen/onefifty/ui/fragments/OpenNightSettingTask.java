/*
 * A runnable posted by openNightSettingDelayed. It pushes the night setting screen and logs any
 * exception instead of throwing it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class OpenNightSettingTask implements Runnable {
    final NotificationSettingsFragment fragment;

    OpenNightSettingTask(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {

            fragment.showNightSettingScreen();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
