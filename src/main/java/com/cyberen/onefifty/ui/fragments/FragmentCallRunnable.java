package com.cyberen.onefifty.ui.fragments;

/**
 * First-start check of the main screen: asks for the location settings when every location
 * provider is off.
 */
class FragmentCallRunnable implements Runnable {
    final MainTabFragment fragment;

    FragmentCallRunnable(final MainTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.promptLocationIfDisabled();
    }
}
