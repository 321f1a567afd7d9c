package com.cyberen.onefifty.ui.activities;

class DialogCallback extends com.afollestad.materialdialogs.l {
    final ConfirmCallback2 callback;
    final OFBaseActivity activity;

    DialogCallback(OFBaseActivity activity, ConfirmCallback2 c) {
        this.activity = activity;
        this.callback = c;
    }

    /**
     * Runs onConfirm only when a callback was given; a null callback makes this a no-op.
     */
    @Override
    public void b(com.afollestad.materialdialogs.f dialog) {
        if (callback != null) { callback.onConfirm(); }
    }
}
