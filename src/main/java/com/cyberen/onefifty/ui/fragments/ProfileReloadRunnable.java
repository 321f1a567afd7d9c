/*
 * Navigates back from the edit screen, posted with a 300 ms delay by ProfileSaveCallback after a
 * save that needs no share post; errors are only logged.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class ProfileReloadRunnable implements Runnable {
    final ProfileSaveCallback parent;

    ProfileReloadRunnable(ProfileSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            parent.fragment.getHostActivity().navigateBack();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
