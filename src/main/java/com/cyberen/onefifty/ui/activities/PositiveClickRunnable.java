package com.cyberen.onefifty.ui.activities;

/**
 * Posted 300 ms after the message dialog's button click; dismisses, then confirms.
 */
final class PositiveClickRunnable implements Runnable {
    private final com.afollestad.materialdialogs.MaterialDialog dialog;
    private final ConfirmCallback2 callback;

    private PositiveClickRunnable(com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public static Runnable create(com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        return new PositiveClickRunnable(dialog, callback);
    }

    @Override
    public void run() {
        OFBaseActivity.dismissThenPositive(dialog, callback);
    }
}
