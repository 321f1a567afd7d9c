/*
 * Receives deck events: a card changing or being swiped at a position, and the deck emptying.
 */
package com.cyberen.onefifty.ui.widget;

public interface DeckPagerListener {

    void onCardChanged(int position);

    void onCardSwiped(int position);

    void onDeckEmpty();

}
