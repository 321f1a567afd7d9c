package com.cyberen.onefifty.ui.widget;

import android.widget.BaseAdapter;

/**
 * Adapter of OFCardDeckView: supplies the card views and hears what happens to the deck.
 */
public abstract class CardDeckBaseAdapter extends BaseAdapter {

  /**
   * A new top card is showing.
   */
  public abstract void refreshActionButtons();

  /**
   * A finger went down on the top card.
   */
  public abstract void onResume();

  /**
   * The top card was let go short of a swipe and goes back to its place.
   */
  public abstract void onPause();

  /**
   * The card at index was swiped off to the left.
   */
  public abstract void onCardSkipped(int index);

  /**
   * The card at index was swiped off to the right.
   */
  public abstract void onCardLiked(int index);

  /**
   * The top card was tapped without being dragged. Nothing happens by default.
   */
  public void onCardTapped() {
  }

  /**
   * The last card left the deck. Nothing happens by default.
   */
  public void onDeckEmpty() {
  }
}
