package com.cyberen.onefifty.ui.activities;

/**
 * Posted 300 ms after the location dialog's negative button click; only dismisses.
 */
final class DismissRunnable implements Runnable {
    private final com.afollestad.materialdialogs.MaterialDialog dialog;

    private DismissRunnable(com.afollestad.materialdialogs.MaterialDialog dialog) {
        this.dialog = dialog;
    }

    public static Runnable create(com.afollestad.materialdialogs.MaterialDialog dialog) {
        return new DismissRunnable(dialog);
    }

    @Override
    public void run() {
        OFBaseActivity.dismissDialog(dialog);
    }
}
