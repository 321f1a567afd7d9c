/*
 * Click listener that passes every click, with the clicked view, to the login fragment's
 * onTwitterButtonClick.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    EditClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        fragment.onTwitterButtonClick(v);
    }
}
