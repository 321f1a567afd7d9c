/*
 * Per-frame listener for the group-chat success animation; like ResultUpdateListener, it drives
 * the count text, bigProgress and mPersonAnimView from one animated value.
 */
package com.cyberen.onefifty.ui.fragments;

import android.animation.ValueAnimator;

import com.cyberen.transition.ViewTransition;

/**
 * Used to show success.
 */
class ShowDoneUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final GroupChatCreateCallback callback;

    ShowDoneUpdateListener(GroupChatCreateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        // update the progress
        int val = (int) Math.floor(ViewTransition.lerp(1, callback.outer.task.callback.fragment.points,
                (Float)valueAnimator.getAnimatedValue()));
        // Count is the value interpolated from 1 toward points and floored; for a linear lerp with
        // points 80 and value 0.25, 20.75 shows as "20".
        callback.outer.task.callback.fragment.countTextView.setText(val + "");

        callback.outer.task.callback.fragment.bigProgress.setProgress
                ((Float) valueAnimator.getAnimatedValue());
        callback.outer.task.callback.fragment.mPersonAnimView.setProgress
                ((Float) valueAnimator.getAnimatedValue());
    }
}
