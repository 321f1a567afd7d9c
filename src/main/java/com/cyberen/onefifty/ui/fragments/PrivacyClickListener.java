/*
 * Forwards clicks on the privacy button to showPrivacyDialog, which ignores them while another
 * action holds the ready flag.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class PrivacyClickListener implements View.OnClickListener {
    final SignupFragment fragment;
    PrivacyClickListener(SignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPrivacyDialog();
    }
}
