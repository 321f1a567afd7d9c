/*
 * Runnable that FadeVerticalTransition posts with a 600 ms delay; when it runs it only calls the
 * wrapped callback's onDone.
 */
package com.cyberen.onefifty.ui.animation.transition;

import com.cyberen.onefifty.ui.activities.SimpleCallback;

    class FadeVerticalDelayRunnable implements Runnable {
        final FadeVerticalTransition owner;
        final SimpleCallback callback;

        FadeVerticalDelayRunnable(FadeVerticalTransition owner, SimpleCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onDone();
        }
    }
