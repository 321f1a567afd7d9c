package com.cyberen.onefifty.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the send button whenever the message text changes.
 */
class MessageTextWatcher implements TextWatcher {
    final OFChatRoomFragment fragment;

    MessageTextWatcher(OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.updateSendButtonAlpha();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
