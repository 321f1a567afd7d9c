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

        callback.outer.task.callback.fragment.mRevealLayout.setClipOutlines(true);
        callback.outer.task.callback.fragment.mRevealLayout.setTarget(callback.outer.task.callback.fragment.mRevealTarget);

        callback.outer.task.callback.fragment.mRevealTarget.setAlpha(0);

        callback.outer.task.callback.fragment.mRevealLayout.postInvalidate();
    }

}
