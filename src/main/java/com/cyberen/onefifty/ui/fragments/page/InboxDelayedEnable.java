/*
 * Delayed step posted by InboxCardListener; it reaches the controller through that listener to set
 * the fragment ready.
 */
package com.cyberen.onefifty.ui.fragments.page;

class InboxDelayedEnable implements Runnable {
    final InboxCardListener parent;

    InboxDelayedEnable(InboxCardListener inboxCardListener) {
        this.parent = inboxCardListener;
    }

    @Override
    public void run() {
        this.parent.controller.setFragmentReady(true);
    }
}
