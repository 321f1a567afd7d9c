/*
 * Confirm handler for a maintenance message without a link. Confirming finishes the host activity,
 * reached from SessionCallback through its runnable and fragment, and cancel does nothing.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ConfirmCallback2;

class DialogCloseCallback implements ConfirmCallback2 {
    final SessionCallback owner;

    DialogCloseCallback(SessionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.owner.owner.getHostActivity().finish();
    }

    @Override
    public void onCancel() {

    }
}
