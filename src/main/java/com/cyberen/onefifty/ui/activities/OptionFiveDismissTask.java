/*
 * Closes the dialog first and then calls onSecondAction, which is skipped when no ActionCallbacks
 * was given.
 */
package com.cyberen.onefifty.ui.activities;

class OptionFiveDismissTask implements Runnable {

    final OptionFiveClickListener listener;

    OptionFiveDismissTask(OptionFiveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
        if (listener.callback != null) {
            listener.callback.onSecondAction();
        }
    }

}
