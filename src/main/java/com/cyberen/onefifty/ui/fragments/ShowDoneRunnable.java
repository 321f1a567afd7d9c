/*
 * Posted 3.5 s after a group chat is created, it starts the fragment's slide transition while the
 * 5 s count animation is still running.
 */
package com.cyberen.onefifty.ui.fragments;

/**
 * Used to show success.
 */
class ShowDoneRunnable implements Runnable {

    final GroupChatCreateCallback callback;

    ShowDoneRunnable(GroupChatCreateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.outer.task.callback.fragment.startSlideTransition();
    }
}
