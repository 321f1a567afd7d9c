/*
 * Finish step of the share-failure reveal: when the shrinking animation ends it turns clip
 * outlines on and points revealLayout at postLandingLayout.
 */
package com.cyberen.onefifty.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FrameRevealEndListener extends AnimatorListenerAdapter {

    final ResultCallback resultCallback;

    FrameRevealEndListener(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        resultCallback.postDelayTask.task.callback
                .fragment.revealLayout.setClipOutlines(true);
        resultCallback.postDelayTask.task.callback.fragment.revealLayout
                .setTarget(resultCallback.postDelayTask.task.callback.fragment.postLandingLayout);

        // The landing layout starts fully transparent; postInvalidate then requests a redraw,
        // which may be called from any thread.
        resultCallback.postDelayTask.task.callback.fragment.postLandingLayout.setAlpha(0);

        resultCallback.postDelayTask.task.callback.fragment.revealLayout.postInvalidate();
    }

}
