/*
 * Click listener that forwards every click on its view to the login fragment's onSignUpClick,
 * ignoring which view was clicked.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class CaptureClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    CaptureClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        fragment.onSignUpClick();
    }
}
