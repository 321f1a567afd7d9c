package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.User;

/**
 * Opens the profile of one user; any exception is logged rather than escaping run().
 */
class LikeNewPageLoadRunnable implements Runnable {
    final OFLikeNewPageController controller;

    final User item;

    LikeNewPageLoadRunnable(OFLikeNewPageController controller, User user) {
        this.controller = controller;
        item = user;
    }
    @Override
    public void run() {
        try {
            controller.openLikeFragment(item);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
