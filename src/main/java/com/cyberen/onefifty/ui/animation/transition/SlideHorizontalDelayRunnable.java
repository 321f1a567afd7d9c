/*
 * Runnable posted by SlideHorizontalTransition in reverse mode, 300 ms after the outgoing view
 * starts sliding right; running it calls the caller's onDone and nothing else.
 */
package com.cyberen.onefifty.ui.animation.transition;

import com.cyberen.onefifty.ui.activities.SimpleCallback;

    //Wait, then fire callback after 300ms
    class SlideHorizontalDelayRunnable implements Runnable {
        final SlideHorizontalTransition owner;
        final SimpleCallback callback;

        SlideHorizontalDelayRunnable(SlideHorizontalTransition owner, SimpleCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onDone();
        }
    }
