/*
 * Handles the sign-out request's result. Both outcomes dismiss the progress dialog and restore the
 * settings fragment's ready flag. Success then calls logout on the fragment, and failure shows the
 * error through the host activity instead.
 */
package com.cyberen.onefifty.ui.fragments;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;

class SignOutCallback extends RequestCallback2 {
    final SettingsFragment fragment;
    final MaterialDialog dialog;

    SignOutCallback(SettingsFragment fragment, MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(AsyncRequest request) {

        // close dialog
        dialog.dismiss();

        // logout
        fragment.setActivityReady(true);
        fragment.logout();
    }

    @Override
    public void onFailure(AsyncRequest request, Exception e) {

        // close dialog
        dialog.dismiss();
        fragment.getHostActivity().showError(e);
        fragment.setActivityReady(true);
    }
}
