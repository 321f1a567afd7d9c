/*
 * Closes the soft keyboard when the keyboard's Done action fires, using the profile fragment's
 * email field to name the window.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class HideKeyboardOnEditorAction implements TextView.OnEditorActionListener {

    final EditProfileFragment fragment;

    HideKeyboardOnEditorAction(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) fragment.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Views in the same window share one window token, so the email field's token works
            // whichever field fired Done.
            imm.hideSoftInputFromWindow(fragment.emailEditText.getWindowToken(), 0);
        }
        // Every action is reported as handled, whether it is Done or not.
        return true;
    }
}
