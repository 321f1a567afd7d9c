package com.cyberen.onefifty.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any edit of the nickname enables the submit button.
 */
class NicknameTextWatcher implements TextWatcher {
    final EditProfileFragment fragment;

    NicknameTextWatcher(EditProfileFragment fragment) {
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
