/*
 * Posted by SlideVerticalTransition in reverse mode with a 300 ms delay that matches the
 * slide-down animation; it calls the caller's onDone when run.
 */
package com.cyberen.onefifty.ui.animation.transition;

import com.cyberen.onefifty.ui.activities.SimpleCallback;

class SlideVerticalDelayRunnable implements Runnable {
    final SlideVerticalTransition owner;
    final SimpleCallback callback;

    SlideVerticalDelayRunnable(SlideVerticalTransition owner, SimpleCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onDone();
    }
}
