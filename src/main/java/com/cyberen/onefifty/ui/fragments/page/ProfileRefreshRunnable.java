/*
 * Runnable that opens the comments of one post through the profile controller, logging any
 * exception so it does not escape to the handler running it.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.Post;

class ProfileRefreshRunnable implements Runnable {
    final OFProfilePageController controller;

    final Post user;

    ProfileRefreshRunnable(OFProfilePageController controller, Post post) {
        this.controller = controller;
        this.user = post;
    }

    @Override
    public void run() {
        try {
            controller.openPostComments(user);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
