/*
 * Turns drags on the top card into card motion: a press records the start point, moves translate
 * and tilt the card, and a release either swipes it off left or right or animates it back. The
 * deck view's fields carry this gesture state between events. While a swipe or snap-back runs,
 * enabled stays false so touches are ignored, until a swipe callback or the reset listener sets it
 * back.
 */
package com.cyberen.onefifty.ui.widget;

import android.view.MotionEvent;
import android.view.View;

import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.misc.UiUtils;

class CardDeckTouchListener implements View.OnTouchListener {

    final OFCardDeckView deckView;

    CardDeckTouchListener(OFCardDeckView deckView) {
        this.deckView = deckView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Ignored events are still consumed, since the method returns true regardless.
        if (this.deckView.enabled) {
            // Raw screen coordinates are used because the card moves under the finger, which would
            // shift view-relative ones.
            final float rawX = event.getRawX();
            final float rawY = event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The press's action index is kept in visibleCount; release and move only act
                    // when theirs matches it.
                    this.deckView.visibleCount = event.getActionIndex();
                    this.deckView.initialX = rawX;
                    this.deckView.initialY = rawY;
                    this.deckView.swipeable = true;
                    if (this.deckView.adapter != null) {
                        this.deckView.adapter.onResume();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (this.deckView.visibleCount == event.getActionIndex()) {
                        this.deckView.swipeable = true;
                        // Locks touch until the swipe or snap-back finishes.
                        this.deckView.enabled = false;

                        final int halfScreenWidth = this.deckView.getResources().getDisplayMetrics().widthPixels >> 1;

                        final float movedX = rawX - this.deckView.initialX;
                        final float movedY = rawY - this.deckView.initialY;

                        // The threshold is a quarter screen width: a 1080 px wide screen gives a
                        // half of 540, so a drag beyond 270 px either way swipes.
                        if (Math.abs(movedX) > halfScreenWidth / 2) {
                            if (movedX < 0) {
                                this.deckView.swipeTopCardLeft(new CardDeckSwipeLeftCallback(this));
                            } else {
                                this.deckView.swipeTopCardRight(new CardDeckSwipeRightCallback(this));
                            }
                        } else {
                            if (this.deckView.adapter != null) {
                                this.deckView.adapter.onPause();
                            }

                            // Clearing the running animation and its listener first stops a stale
                            // end listener from firing.
                            v.animate().cancel();
                            v.animate().setListener(null);
                            v.animate()
                                    .scaleX(1.0f)
                                    .scaleY(1.0f)
                                    .translationX(0.0f)
                                    .translationY(0.0f)
                                    .rotation(0.0f)
                                    .setDuration(300)
                                    .setInterpolator(Interpolators.decelerate())
                                    .setListener(new CardDeckResetListener(this, v))
                                    .start();

                            // Under 2 dp of horizontal travel counts as a tap; vertical travel is
                            // not checked.
                            if (Math.abs(movedX) < UiUtils.dpToPx(2, this.deckView.getResources())) {
                                if (this.deckView.adapter != null) {
                                    this.deckView.adapter.onCardTapped();
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.deckView.visibleCount == event.getActionIndex()) {
                        if (this.deckView.enabled) {
                            final int halfScreenWidth = this.deckView.getResources().getDisplayMetrics().widthPixels >> 1;

                            final float movedX = rawX - this.deckView.initialX;
                            final float movedY = rawY - this.deckView.initialY;
                            v.setTranslationX(movedX);
                            v.setTranslationY(movedY);
                            // Half a screen width of drag tilts the card 15 degrees, so 270 px
                            // against a 540 px half-width gives 7.5.
                            v.setRotation(movedX / halfScreenWidth * 15.0f);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }
}
