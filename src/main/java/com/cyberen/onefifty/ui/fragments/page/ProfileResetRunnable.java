/*
 * Runnable that reloads the profile's posts through loadProfilePosts, logging any exception
 * instead of letting it escape.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;

class ProfileResetRunnable implements Runnable {
    final OFProfilePageController controller;

    ProfileResetRunnable(OFProfilePageController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            controller.loadProfilePosts();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
