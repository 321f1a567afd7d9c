/*
 * Click listener that calls the login fragment's onIdButtonClick on every click, ignoring the
 * clicked view.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class SubmitClickListener2 implements View.OnClickListener {
    final LoginFragment fragment;

    SubmitClickListener2(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        fragment.onIdButtonClick();
    }
}
