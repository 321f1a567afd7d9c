package com.cyberen.onefifty.ui.activities;

/**
 * Posted 300 ms after the confirm dialog shows; wires its buttons.
 */
final class DialogDismissRunnable implements Runnable {
    private final OFBaseActivity activity;
    private final com.afollestad.materialdialogs.MaterialDialog dialog;
    private final ConfirmCallback2 callback;

    private DialogDismissRunnable(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    public static Runnable create(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        return new DialogDismissRunnable(activity, dialog, callback);
    }

    @Override
    public void run() {
        activity.bindDialogButtons(dialog, callback);
    }
}
