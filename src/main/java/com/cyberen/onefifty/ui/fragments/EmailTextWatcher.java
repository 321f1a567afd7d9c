package com.cyberen.onefifty.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any edit of the email enables the submit button.
 */
class EmailTextWatcher implements TextWatcher {
    final EditProfileFragment fragment;

    EmailTextWatcher(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.enableSubmit();
    }
}
