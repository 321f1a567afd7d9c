package com.cyberen.onefifty.ui.fragments;

class ComposeRefreshRunnable implements Runnable {
    final OFComposeFragment fragment;

    ComposeRefreshRunnable(OFComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Starts the reveal and its count animation first, then sends the post.
        fragment.startReveal();
        fragment.requestLocationAndPost();
    }
}
