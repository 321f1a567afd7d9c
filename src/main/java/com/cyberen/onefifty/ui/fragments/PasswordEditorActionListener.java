package com.cyberen.onefifty.ui.fragments;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class PasswordEditorActionListener implements TextView.OnEditorActionListener {

    final UidLoginFragment fragment;

    PasswordEditorActionListener(UidLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Done only closes the keyboard. Login still needs a tap on the button.
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            InputMethodManager imm = (InputMethodManager) fragment.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.passwordEditText.getWindowToken(), 0);
        }

        // Every action is consumed here as well, so default keyboard handling is skipped for the
        // password field.
        return true;
    }
}
