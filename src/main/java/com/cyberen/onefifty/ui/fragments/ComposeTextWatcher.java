package com.cyberen.onefifty.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the done button whenever the text card changes.
 */
class ComposeTextWatcher implements TextWatcher {
    final OFComposeFragment fragment;

    ComposeTextWatcher(OFComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.updateDoneButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
