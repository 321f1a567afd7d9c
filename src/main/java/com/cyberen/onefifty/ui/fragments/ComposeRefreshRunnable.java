package com.cyberen.onefifty.ui.fragments;

class ComposeRefreshRunnable implements Runnable {
    final OFComposeFragment fragment;

    ComposeRefreshRunnable(OFComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Refreshes the layout first, then starts the count animation.
        fragment.updateLayout();
        fragment.startCountAnimation();
    }
}
