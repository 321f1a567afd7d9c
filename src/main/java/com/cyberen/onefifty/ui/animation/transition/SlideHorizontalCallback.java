/*
 * SimpleCallback that SlideHorizontalTransition passes to runWithTransition on the incoming
 * fragment; its onDone forwards to the caller's callback unchanged.
 */
package com.cyberen.onefifty.ui.animation.transition;

import com.cyberen.onefifty.ui.activities.SimpleCallback;

    class SlideHorizontalCallback implements SimpleCallback {
        final SlideHorizontalTransition owner;
        final SimpleCallback callback;

        SlideHorizontalCallback(SlideHorizontalTransition owner, SimpleCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onDone() {
            callback.onDone();
        }
    }
