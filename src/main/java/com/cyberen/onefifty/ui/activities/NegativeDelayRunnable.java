package com.cyberen.onefifty.ui.activities;

/**
 * Posted 300 ms after the confirm dialog's negative button click; dismisses, then cancels.
 */
final class NegativeDelayRunnable implements Runnable {
    private final com.afollestad.materialdialogs.MaterialDialog dialog;
    private final ConfirmCallback2 callback;

    private NegativeDelayRunnable(com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public static Runnable create(com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        return new NegativeDelayRunnable(dialog, callback);
    }

    @Override
    public void run() {
        OFBaseActivity.dismissThenNeutral(dialog, callback);
    }
}
