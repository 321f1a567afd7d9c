/*
 * Delayed step posted by DelayedClickListener3 that calls onHidden on that listener's fragment.
 */
package com.cyberen.onefifty.ui.fragments;

class DelayedRunnable2 implements Runnable {
    final DelayedClickListener3 owner;

    DelayedRunnable2(DelayedClickListener3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.onHidden();
    }
}
