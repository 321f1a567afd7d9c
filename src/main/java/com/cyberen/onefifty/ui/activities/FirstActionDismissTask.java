/*
 * Closes the dialog first and then calls onFirstChoice, which is skipped when no
 * FourChoiceCallback was given.
 */
package com.cyberen.onefifty.ui.activities;

class FirstActionDismissTask implements Runnable {

    final FirstActionClickListener listener;

    FirstActionDismissTask(FirstActionClickListener listener) {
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
