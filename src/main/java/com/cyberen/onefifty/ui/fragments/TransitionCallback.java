package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.activities.TransitionAnimator;

/**
 * Animates leaving a fragment. The source view fades to 0.2 alpha and shrinks to 0.9 scale over
 * 300 ms with a linear curve, while the fragment animates the message bubble at the stored
 * position. Only the second bubble call receives the completion callback, so the end of the
 * transition is signalled there and not when the fade finishes.
 */
class TransitionCallback extends TransitionAnimator {
    final OFChatRoomFragment fragment;
    final boolean animated;
    final int position;

    TransitionCallback(final OFChatRoomFragment fragment, final boolean animated, final int position) {
        this.fragment = fragment;
        this.animated = animated;
        this.position = position;
    }

    @Override
    public void transition(final OFBaseFragment source, final OFBaseFragment target, final SimpleCallback callback) {
        final View view = source.getView();
        // The fade starts with no delay and runs alongside the bubble animations started below.
        view.animate().alpha(0.2f).scaleX(0.9f).scaleY(0.9f)
                .setInterpolator(new LinearInterpolator())
                .setDuration(300).setStartDelay(0).start();

        this.fragment.animateMessageBubble(this.animated, this.position);
        this.fragment.animateBubbleWithCallback(this.animated, this.position, callback);
    }
}
