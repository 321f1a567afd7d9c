/*
 * End step of the group-chat failure reveal, matching FrameRevealEndListener: it turns on clip
 * outlines and targets postLandingLayout.
 */
package com.cyberen.onefifty.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Handles the end of the reveal animation.
 */
class RevealEndListener extends AnimatorListenerAdapter {

    final GroupChatCreateCallback callback;

    RevealEndListener(GroupChatCreateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        callback.outer.task.callback.fragment.revealLayout.setClipOutlines(true);
        callback.outer.task.callback.fragment.revealLayout.setTarget(callback.outer.task.callback.fragment.postLandingLayout);

        // Landing layout is set fully transparent, then a redraw is requested with postInvalidate,
        // which may be called off the main thread.
        callback.outer.task.callback.fragment.postLandingLayout.setAlpha(0);

        callback.outer.task.callback.fragment.revealLayout.postInvalidate();
    }

}
