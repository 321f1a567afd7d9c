/*
 * Finishes the splash host activity. RetryLoadCallback posts it 3000 ms after showing a load
 * error.
 */
package com.cyberen.onefifty.ui.fragments;

class FinishActivityRunnable implements Runnable {
    final RetryLoadCallback owner;

    FinishActivityRunnable(RetryLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.getHostActivity().finish();
    }
}
