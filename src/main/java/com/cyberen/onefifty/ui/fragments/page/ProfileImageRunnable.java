package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.User;

/**
 * Opens the chat room with one user; exceptions are logged rather than escaping run().
 */
class ProfileImageRunnable implements Runnable {
    final OFProfilePageController controller;

    final User item;

    ProfileImageRunnable(OFProfilePageController controller, User user) {
        this.controller = controller;
        item = user;
    }

    @Override
    public void run() {
        try {
            controller.openChatRoom(item);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
