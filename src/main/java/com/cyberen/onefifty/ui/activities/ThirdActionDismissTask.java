/*
 * Closes the dialog first and then calls onThirdChoice, which is skipped when no
 * FourChoiceCallback was given.
 */
package com.cyberen.onefifty.ui.activities;

class ThirdActionDismissTask implements Runnable {

    final ThirdActionClickListener listener;

    ThirdActionDismissTask(ThirdActionClickListener listener) {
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
