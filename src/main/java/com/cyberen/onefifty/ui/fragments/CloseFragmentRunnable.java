/*
 * Runs 400 ms after a close tap and tells the owning web view fragment that it is hidden.
 */
package com.cyberen.onefifty.ui.fragments;

class CloseFragmentRunnable implements Runnable {

    final CloseButtonListener listener;

    CloseFragmentRunnable(CloseButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.onHidden();
    }
}
