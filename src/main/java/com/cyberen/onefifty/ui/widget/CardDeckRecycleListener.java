/*
 * Ends a card animation by having the deck view remove its top card, passing the stored callback
 * with the request.
 */
package com.cyberen.onefifty.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CardDeckRecycleListener extends AnimatorListenerAdapter {
    final OFCardDeckView deckView;
    final CardDeckCallback callback;

    CardDeckRecycleListener(OFCardDeckView deckView, CardDeckCallback callback) {
        this.deckView = deckView;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clearing the animator's listeners before the removal stops this handler from running on
        // any later run of that animator.
        animation.removeAllListeners();
        this.deckView.removeTopCard(this.callback);
    }
}
