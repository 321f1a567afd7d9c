/*
 * Reports the third choice every time the dialog is dismissed, whatever closed it, and does
 * nothing when there is no callback.
 */
package com.cyberen.onefifty.ui.activities;

import android.content.DialogInterface;

class OnDialogDismissListener implements DialogInterface.OnDismissListener {

    final OFBaseActivity activity;
    final TriChoiceCallback callback;

    OnDialogDismissListener(OFBaseActivity activity, TriChoiceCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.callback != null) {
            this.callback.onThirdChoice();
        }
    }

}
