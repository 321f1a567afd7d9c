/*
 * Closes the dialog first and then calls onThirdChoice, which is skipped when no
 * TriChoiceConfirmCallback was given.
 */
package com.cyberen.onefifty.ui.activities;

class OptionThreeDismissTask implements Runnable {

    final OptionThreeClickListener listener;

    OptionThreeDismissTask(OptionThreeClickListener listener) {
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
