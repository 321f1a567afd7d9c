/*
 * Handles editor actions from the username field: the Next action moves focus to the password
 * field, and every action is reported as consumed by returning true.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class UsernameEditorActionListener implements TextView.OnEditorActionListener {

    final UidLoginFragment fragment;

    UsernameEditorActionListener(UidLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_NEXT) {

            fragment.passwordEditText.requestFocus();
        }

        return true;
    }
}
