/*
 * Runs once the post-success progress animation has had its five seconds: it hides the progress
 * view, shows the done text, then schedules DelayedFinishRunnable one second later.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

import com.cyberen.onefifty.R;

class DoneRunnable implements Runnable {

    final ResultCallback resultCallback;

    DoneRunnable(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void run() {

        resultCallback.postDelayTask.task.callback.fragment.composeProgress.setVisibility(View.GONE);
        resultCallback.postDelayTask.task.callback.fragment.sendDescTextView.setText(R.string.compose_ok_done);
        resultCallback.postDelayTask.task.callback.fragment.getMainHandler()
                .postDelayed(new DelayedFinishRunnable(this), 1000L);
    }
}
