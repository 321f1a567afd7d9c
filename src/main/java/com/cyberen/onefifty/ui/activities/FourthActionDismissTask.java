/*
 * Closes the dialog first and then calls onFourthChoice, so the callback runs after the dialog has
 * closed. It is skipped when no callback was given.
 */
package com.cyberen.onefifty.ui.activities;

class FourthActionDismissTask implements Runnable {

    final FourthActionClickListener listener;

    FourthActionDismissTask(FourthActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
        if (listener.callback != null) {
            listener.callback.onFourthChoice();
        }
    }

}
