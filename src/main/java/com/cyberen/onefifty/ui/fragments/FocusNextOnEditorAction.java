/*
 * Moves focus to the profile email field when the keyboard's Next action fires on the field this
 * listener is attached to.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FocusNextOnEditorAction implements TextView.OnEditorActionListener {

    final EditProfileFragment fragment;

    FocusNextOnEditorAction(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            fragment.emailEditText.requestFocus();
        }
        // Returns true for every action id, so other actions are consumed here and have no effect.
        return true;
    }
}
