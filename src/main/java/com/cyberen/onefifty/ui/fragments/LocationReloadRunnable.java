/*
 * Navigates back from the edit screen and is posted by LocationSaveCallback after a successful
 * share post. The fragment is reached through LocationSaveCallback, LocationResultCallback and
 * ProfileSaveCallback, and errors are only logged.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class LocationReloadRunnable implements Runnable {
    final LocationSaveCallback parent;

    LocationReloadRunnable(LocationSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            parent.parent.parent.fragment.getHostActivity().navigateBack();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
