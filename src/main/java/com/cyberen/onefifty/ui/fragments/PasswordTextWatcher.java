package com.cyberen.onefifty.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the sign-up form, or the ID sign-in button, whenever the password changes.
 */
class PasswordTextWatcher implements TextWatcher {
    final SignupFragment signupFragment;
    final UidLoginFragment loginFragment;

    PasswordTextWatcher(SignupFragment fragment) {
        this.signupFragment = fragment;
        this.loginFragment = null;
    }

    PasswordTextWatcher(UidLoginFragment fragment) {
        this.signupFragment = null;
        this.loginFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (signupFragment != null) {
            signupFragment.updateSubmitState();
        } else {
            loginFragment.updateLoginButtonState();
        }
    }
}
