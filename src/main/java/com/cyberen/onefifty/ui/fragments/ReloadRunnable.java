/*
 * Posted by LoadFeedCallback 300 ms after a failed post load. It calls the fragment's onHidden.
 */
package com.cyberen.onefifty.ui.fragments;

class ReloadRunnable implements Runnable {
    final LoadFeedCallback callback;

    ReloadRunnable(LoadFeedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.fragment.onHidden();
    }
}
