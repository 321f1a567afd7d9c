package com.cyberen.onefifty.ui.activities;

/**
 * Posted 300 ms after the location dialog shows; wires its buttons.
 */
final class DialogShowRunnable implements Runnable {
    private final OFBaseActivity activity;
    private final com.afollestad.materialdialogs.MaterialDialog dialog;
    private final ConfirmCallback2 callback;

    private DialogShowRunnable(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    public static Runnable create(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        return new DialogShowRunnable(activity, dialog, callback);
    }

    @Override
    public void run() {
        activity.bindConfirmButtons(dialog, callback);
    }
}
