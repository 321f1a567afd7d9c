/*
 * Runs after the confirm delay, closing the dialog first and then calling onFirstChoice, which is
 * skipped when no callback was given.
 */
package com.cyberen.onefifty.ui.activities;

/**
 * @see ConfirmClickListener
 */
class ConfirmDismissTask implements Runnable {

    final ConfirmClickListener listener;

    ConfirmDismissTask(ConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
        if (listener.callback != null) {
            listener.callback.onFirstChoice();
        }
    }

}
