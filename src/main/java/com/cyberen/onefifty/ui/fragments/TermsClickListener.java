/*
 * Forwards clicks on the terms button to showTermsDialog, which ignores them while another action
 * holds the ready flag.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class TermsClickListener implements View.OnClickListener {
    final SignupFragment fragment;
    TermsClickListener(SignupFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.showTermsDialog();
    }
}
