/*
 * Runnable that opens the user list for one user through the profile controller, logging any
 * exception so it does not escape to the handler running it.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.User;

class ProfileSectionRunnable implements Runnable {
    final OFProfilePageController controller;

    final User item;

    ProfileSectionRunnable(OFProfilePageController controller, User user) {
        this.controller = controller;
        item = user;
    }

    @Override
    public void run() {
        try {
            controller.openUserList(item);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
