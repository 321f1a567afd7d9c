/*
 * Moves focus to the password field when the keyboard's next action fires.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionFocusListener implements TextView.OnEditorActionListener {
    final SignupFragment owner;

    EditorActionFocusListener(SignupFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            owner.passwordEdit.requestFocus();
        }
        // Returns true for every action, so the default handling of other actions, done included,
        // is not performed.
        return true;
    }
}
