/*
 * Given to swipeTopCardLeft; running it sets the deck's enabled flag back to true, undoing the
 * disable made on ACTION_UP.
 */
package com.cyberen.onefifty.ui.widget;

class CardDeckSwipeLeftCallback implements CardDeckCallback {
    final CardDeckTouchListener touchListener;

    CardDeckSwipeLeftCallback(CardDeckTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        this.touchListener.deckView.enabled = true;
    }
}
