/*
 * Confirm handler for the upgrade message. Confirming opens the market details page for the app's
 * package through an ACTION_VIEW intent started from the splash fragment, then finishes the host
 * activity. Cancel does nothing.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.Intent;
import android.net.Uri;

import com.cyberen.onefifty.ui.activities.ConfirmCallback2;

class OpenMarketDialogCallback implements ConfirmCallback2 {
    final SessionCallback owner;

    OpenMarketDialogCallback(SessionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cyberen.onefifty"));
        owner.owner.owner.startActivity(i);
        owner.owner.owner.getHostActivity().finish();
    }

    @Override
    public void onCancel() {

    }
}
