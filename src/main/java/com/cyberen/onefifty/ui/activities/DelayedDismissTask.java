/*
 * Dismisses the owner's dialog, then calls onFirstChoice on the owner's callback unless that
 * callback is null.
 */
package com.cyberen.onefifty.ui.activities;

class DelayedDismissTask implements Runnable {
    final DelayedDismissClickListener owner;

    DelayedDismissTask(DelayedDismissClickListener o) {
        owner = o;
    }

    @Override
    public void run() {
        owner.dialog.dismiss();

        if (owner.callback != null) {
            owner.callback.onFirstChoice();
        }
    }
}
