/*
 * Material dialog button callback that calls onConfirm when the positive button fires; a null
 * callback makes it do nothing.
 */
package com.cyberen.onefifty.ui.activities;

class DialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final ConfirmCallback2 callback;
    final OFBaseActivity activity;

    DialogCallback(OFBaseActivity activity, ConfirmCallback2 c) {
        this.activity = activity;
        this.callback = c;
    }

    @Override
    public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
        if (callback != null) { callback.onConfirm(); }
    }
}
