/*
 * Hides the soft keyboard when the done action fires. It uses the password field's window token
 * and the application context's input method service.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class EditorActionHideKeyboardListener implements TextView.OnEditorActionListener {
    final SignupFragment owner;

    EditorActionHideKeyboardListener(SignupFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) owner.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(owner.passwordEdit.getWindowToken(), 0);
        }

        // Every action is reported as handled, so none falls through to the default editor
        // behavior, next included.
        return true;
    }
}
