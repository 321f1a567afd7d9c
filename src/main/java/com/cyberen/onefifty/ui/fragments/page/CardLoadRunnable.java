/*
 * Runs the controller's card-detail display for one post.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.Post;

class CardLoadRunnable implements Runnable {

    final OFInboxPageController pageController;

    final Post card;

    CardLoadRunnable(final OFInboxPageController _controller, final Post _card) {
        pageController = _controller;
        card = _card;
    }

    @Override
    public void run() {
        try {
            // Any exception is caught and logged, so a failure never escapes to whatever thread or
            // handler runs this.
            pageController.showCardDetail(card);
        }
        catch (Exception e) {
            Logger.logError(e);
        }
    }
}
