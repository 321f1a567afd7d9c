/*
 * Runnable that calls loadComments on the fragment; onStart posts it with a 300 ms delay.
 */
package com.cyberen.onefifty.ui.fragments;

class CommentLoadTask implements Runnable {

    final CommentFragment fragment;

    CommentLoadTask(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadComments();
    }
}
