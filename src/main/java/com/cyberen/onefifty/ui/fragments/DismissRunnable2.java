/*
 * Dismisses the birthday dialog held by the done-button listener. It is posted 300 ms after the
 * done click.
 */
package com.cyberen.onefifty.ui.fragments;

class DismissRunnable2 implements Runnable {
    final DatePickerDoneListener listener;

    DismissRunnable2(DatePickerDoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
    }
}
