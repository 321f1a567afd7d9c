/*
 * Forwards onDone from the incoming fragment's runWithTransition to the callback given to
 * SlideVerticalTransition, so the caller learns when the forward transition ends.
 */
package com.cyberen.onefifty.ui.animation.transition;

import com.cyberen.onefifty.ui.activities.SimpleCallback;

class SlideVerticalCallback implements SimpleCallback {
    final SlideVerticalTransition owner;
    final SimpleCallback callback;

    SlideVerticalCallback(SlideVerticalTransition owner, SimpleCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        callback.onDone();
    }
}
