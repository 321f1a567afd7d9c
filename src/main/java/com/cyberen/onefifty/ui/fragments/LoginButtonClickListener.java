/*
 * Forwards taps on the login button to UidLoginFragment.onLoginClicked, which checks the ready
 * flag and starts the login request.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {

    final UidLoginFragment fragment;

    LoginButtonClickListener(UidLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onLoginClicked(v);
    }
}
