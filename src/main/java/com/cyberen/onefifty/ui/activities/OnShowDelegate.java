/*
 * Passes a dialog's show event on to the activity's scheduleDialogShow, which also receives the
 * MaterialDialog and ConfirmCallback2 captured when the delegate was made. The constructor is
 * private, so create is the only way to build one.
 */
package com.cyberen.onefifty.ui.activities;

import android.content.DialogInterface;

final class OnShowDelegate implements DialogInterface.OnShowListener {

    private final OFBaseActivity activity;
    private final com.afollestad.materialdialogs.MaterialDialog dialog;
    private final ConfirmCallback2 callback;

    private OnShowDelegate(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    public static DialogInterface.OnShowListener create(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        return new OnShowDelegate(activity, dialog, callback);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Both the captured dialog and the DialogInterface supplied by the framework are passed
        // on, so the activity can use either one.
        this.activity.scheduleDialogShow(this.dialog, this.callback, dialogInterface);
    }

}
