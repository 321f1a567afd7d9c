/*
 * Runnable whose run does nothing; it only keeps the post-type fragment passed in.
 */
package com.cyberen.onefifty.ui.fragments;

class NoOpRunnable implements Runnable {
    final OFPostTypeSelectFragment fragment;

    NoOpRunnable(OFPostTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

    }
}
