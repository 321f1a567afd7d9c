/*
 * Runnable that FadeHorizontalTransition posts with a 300 ms delay; when it runs it only calls the
 * callback's onDone and does not touch either fragment's view.
 */
package com.cyberen.onefifty.ui.animation.transition;

import com.cyberen.onefifty.ui.activities.SimpleCallback;

    //Wait, then fire callback after 300ms
    class FadeHorizontalDelayRunnable implements Runnable {
        final FadeHorizontalTransition owner;
        final SimpleCallback callback;

        FadeHorizontalDelayRunnable(FadeHorizontalTransition owner, SimpleCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onDone();
        }
    }
