/*
 * Closes the dialog first and then calls onSecondChoice, which is skipped when no callback was
 * given.
 */
package com.cyberen.onefifty.ui.activities;

class ReportDismissTask implements Runnable {

    final ReportClickListener listener;

    ReportDismissTask(ReportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
        if (listener.callback != null) {
            listener.callback.onSecondChoice();
        }
    }

}
