/*
 * Runnable that opens the post fragment for one post through the profile controller, logging any
 * exception so it does not escape to the handler running it.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.Post;

class ProfileHandleRunnable implements Runnable {
    final OFProfilePageController controller;

    final Post user;

    ProfileHandleRunnable(OFProfilePageController controller, Post post) {
        this.controller = controller;
        this.user = post;
    }

    @Override
    public void run() {
        try {
            controller.openPostFragment(user);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
