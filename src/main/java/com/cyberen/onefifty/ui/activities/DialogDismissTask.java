/*
 * Closes the dialog held by a DelayedActionClickListener, then reports its callback's second
 * choice if that callback is not null.
 */
package com.cyberen.onefifty.ui.activities;

class DialogDismissTask implements Runnable {

    final DelayedActionClickListener holder;

    DialogDismissTask(DelayedActionClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.dialog.dismiss();
        if ((holder.callback != null)) {
            holder.callback.onSecondChoice();
        }
    }

}
