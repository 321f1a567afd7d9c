/*
 * Closes the dialog first and then calls onChoice, which is skipped when no SingleChoiceCallback
 * was given.
 */
package com.cyberen.onefifty.ui.activities;

class SingleActionDismissTask implements Runnable {

    final SingleActionClickListener listener;

    SingleActionDismissTask(SingleActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
        if (listener.callback != null) {
            listener.callback.onChoice();
        }
    }

}
