/*
 * Card deck callback run after a swipe: hides the like buttons once no card is visible and, 300 ms
 * later, sets the fragment ready through InboxSwipeDelayedEnable.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.onefifty.ui.widget.CardDeckCallback;

class InboxSwipeListener implements CardDeckCallback {
    final OFInboxPageController controller;

    InboxSwipeListener(OFInboxPageController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (this.controller.cardDeckView.getVisibleCardCount() < 1) {
            this.controller.hideLikeButtons();
        }

        this.controller.getHandler().postDelayed(new InboxSwipeDelayedEnable(this), 300);
    }
}
