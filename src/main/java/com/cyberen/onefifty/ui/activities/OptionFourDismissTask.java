/*
 * Closes the dialog first and then calls onFirstAction, which is skipped when no ActionCallbacks
 * was given.
 */
package com.cyberen.onefifty.ui.activities;

class OptionFourDismissTask implements Runnable {

    final OptionFourClickListener listener;

    OptionFourDismissTask(OptionFourClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
        if (listener.callback != null) {
            listener.callback.onFirstAction();
        }
    }

}
