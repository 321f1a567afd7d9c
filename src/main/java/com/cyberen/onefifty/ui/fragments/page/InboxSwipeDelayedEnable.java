/*
 * Posted 300 ms after a swipe by InboxSwipeListener; sets the inbox fragment ready through that
 * listener's controller.
 */
package com.cyberen.onefifty.ui.fragments.page;

class InboxSwipeDelayedEnable implements Runnable {
    final InboxSwipeListener parent;

    InboxSwipeDelayedEnable(InboxSwipeListener inboxSwipeListener) {
        this.parent = inboxSwipeListener;
    }

    @Override
    public void run() {
        this.parent.controller.setFragmentReady(true);
    }
}
