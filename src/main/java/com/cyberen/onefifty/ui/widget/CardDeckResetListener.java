/*
 * Runs when a card's snap-back animation ends and re-enables touch handling on the deck, which
 * ACTION_UP turned off before starting it.
 */
package com.cyberen.onefifty.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CardDeckResetListener extends AnimatorListenerAdapter {
    final CardDeckTouchListener touchListener;
    final View view;

    CardDeckResetListener(CardDeckTouchListener touchListener, View view) {
        this.touchListener = touchListener;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clears the listener so later animations through the same view animator do not re-enable
        // the deck.
        view.animate().setListener(null);
        this.touchListener.deckView.enabled = true;
    }
}
