/*
 * Runnable that opens the chat room for one user through the like-page controller, logging any
 * exception so it does not escape to the handler or thread running it.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.User;

class LikeNewPageItemRunnable implements Runnable {
    final OFLikeNewPageController controller;

    final User item;

    LikeNewPageItemRunnable(OFLikeNewPageController controller, User user) {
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
