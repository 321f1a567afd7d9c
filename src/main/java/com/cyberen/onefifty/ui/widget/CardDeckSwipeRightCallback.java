/*
 * Given to swipeTopCardRight; running it sets the deck's enabled flag back to true, undoing the
 * disable made on ACTION_UP.
 */
package com.cyberen.onefifty.ui.widget;

class CardDeckSwipeRightCallback implements CardDeckCallback {
    final CardDeckTouchListener touchListener;

    CardDeckSwipeRightCallback(CardDeckTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        this.touchListener.deckView.enabled = true;
    }
}
