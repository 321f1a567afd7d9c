/*
 * Last step after a successful share: posted by DoneRunnable one second later, it starts the
 * fragment's slide transition through the callback chain.
 */
package com.cyberen.onefifty.ui.fragments;

class DelayedFinishRunnable implements Runnable {

    final DoneRunnable doneRunnable;

    DelayedFinishRunnable(DoneRunnable doneRunnable) {
        this.doneRunnable = doneRunnable;
    }

    @Override
    public void run() {
        doneRunnable.resultCallback.postDelayTask.task.callback.fragment.startSlideTransition();
    }
}
