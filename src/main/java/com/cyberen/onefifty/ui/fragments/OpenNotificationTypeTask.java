/*
 * A runnable posted by openNotificationTypeDelayed. It pushes the notification type screen and
 * logs any exception rather than throwing it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class OpenNotificationTypeTask implements Runnable {
    final NotificationSettingsFragment fragment;

    OpenNotificationTypeTask(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.showNotificationTypeScreen();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
