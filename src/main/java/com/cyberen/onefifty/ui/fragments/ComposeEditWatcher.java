package com.cyberen.onefifty.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the photo caption. The caption is optional and the done button is already enabled in
 * photo mode, so edits change nothing else on the screen.
 */
class ComposeEditWatcher implements TextWatcher {
    final OFComposeFragment fragment;

    ComposeEditWatcher(OFComposeFragment fragment) {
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
    }
}
