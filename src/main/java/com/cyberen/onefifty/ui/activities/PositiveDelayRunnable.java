package com.cyberen.onefifty.ui.activities;

/**
 * Posted 300 ms after the location dialog's positive button click; dismisses, then confirms.
 */
final class PositiveDelayRunnable implements Runnable {
    private final com.afollestad.materialdialogs.MaterialDialog dialog;
    private final ConfirmCallback2 callback;

    private PositiveDelayRunnable(com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public static Runnable create(com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        return new PositiveDelayRunnable(dialog, callback);
    }

    @Override
    public void run() {
        OFBaseActivity.dismissThenCallback(dialog, callback);
    }
}
