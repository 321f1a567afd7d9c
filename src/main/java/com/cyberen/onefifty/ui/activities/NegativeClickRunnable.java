package com.cyberen.onefifty.ui.activities;

/**
 * Posted 300 ms after the confirm dialog's positive button click; dismisses, then confirms.
 */
final class NegativeClickRunnable implements Runnable {
    private final com.afollestad.materialdialogs.MaterialDialog dialog;
    private final ConfirmCallback2 callback;

    private NegativeClickRunnable(com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public static Runnable create(com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        return new NegativeClickRunnable(dialog, callback);
    }

    @Override
    public void run() {
        OFBaseActivity.dismissThenNegative(dialog, callback);
    }
}
