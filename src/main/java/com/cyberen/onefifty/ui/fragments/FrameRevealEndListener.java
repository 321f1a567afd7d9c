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
                .fragment.mRevealLayout.setClipOutlines(true);
        resultCallback.postDelayTask.task.callback.fragment.mRevealLayout
                .setTarget(resultCallback.postDelayTask.task.callback.fragment.mRevealTarget);

        resultCallback.postDelayTask.task.callback.fragment.mRevealTarget.setAlpha(0);

        resultCallback.postDelayTask.task.callback.fragment.mRevealLayout.postInvalidate();
    }

}
