/*
 * Runs after the cancel delay, closing the dialog first and then calling onThirdChoice, which is
 * skipped when no callback was given.
 */
package com.cyberen.onefifty.ui.activities;

/**
* @see CancelClickListener
*/
class CancelDismissTask implements Runnable {

    final CancelClickListener listener;

    CancelDismissTask(CancelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
        if (listener.callback != null) {
            listener.callback.onThirdChoice();
        }
    }

}
