/*
 * Confirm handler for a maintenance message that carries a link. Confirming views model.messageUri
 * with ACTION_VIEW from the splash fragment, then finishes the host activity. SessionCallback
 * builds it only when that link is not blank, and cancel does nothing.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.Intent;
import android.net.Uri;

import com.cyberen.onefifty.core.api.AppStatusRequest;
import com.cyberen.onefifty.ui.activities.ConfirmCallback2;

class OpenUrlDialogCallback implements ConfirmCallback2 {
    final SessionCallback owner;
    final AppStatusRequest model;

    OpenUrlDialogCallback(SessionCallback owner, AppStatusRequest model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onConfirm() {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(model.messageUri));
        owner.owner.owner.startActivity(i);
        owner.owner.owner.getHostActivity().finish();
    }

    @Override
    public void onCancel() {

    }
}
