/*
 * Per-frame listener for the post-success progress animation, driving the count text, bigProgress
 * and mPersonAnimView from the same animated value.
 */
package com.cyberen.onefifty.ui.fragments;

import android.animation.ValueAnimator;

import com.cyberen.transition.ViewTransition;

class ResultUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ResultCallback resultCallback;

    ResultUpdateListener(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        // update the progress
        int val = (int) Math.floor(ViewTransition.lerp(1, resultCallback.postDelayTask.task.callback.fragment.points,
                (Float)valueAnimator.getAnimatedValue()));
        // Count is the value interpolated from 1 toward points and floored; for a linear lerp with
        // points 150, a value of 0.5 gives 75.5, shown as "75".
        resultCallback.postDelayTask.task.callback.fragment.countTextView.setText(val + "");

        resultCallback.postDelayTask.task.callback.fragment.bigProgress.setProgress
                ((Float) valueAnimator.getAnimatedValue());
        resultCallback.postDelayTask.task.callback.fragment.mPersonAnimView
                .setProgress((Float) valueAnimator.getAnimatedValue());
    }
}
