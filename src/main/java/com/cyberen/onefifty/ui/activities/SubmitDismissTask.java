/*
 * Closes the dialog first and then calls onThirdChoice, which is skipped when no callback was
 * given.
 */
package com.cyberen.onefifty.ui.activities;

class SubmitDismissTask implements Runnable {

    final SubmitClickListener listener;

    SubmitDismissTask(SubmitClickListener listener) {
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
