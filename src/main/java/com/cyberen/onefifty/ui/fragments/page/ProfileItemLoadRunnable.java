/*
 * Runnable that starts the transition to one post's screen through the profile controller.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.Post;

class ProfileItemLoadRunnable implements Runnable {
    final OFProfilePageController controller;

    final Post user;

    ProfileItemLoadRunnable(OFProfilePageController controller, Post post) {
        this.controller = controller;
        this.user = post;
    }

    @Override
    public void run() {
        try {
            controller.openPostTransition(user);
        } catch (Exception ex) {
            // On failure the fragment is marked ready again, so a failed transition still leaves
            // the page ready before the error is logged.
            controller.setFragmentReady(true);
            Logger.logError(ex);
        }
    }
}
