/*
 * Forwards each click to the fragment's openCamera; the listener holds only the fragment
 * reference.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final OFChatRoomFragment fragment;

    RetryClickListener(final OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openCamera();
    }
}
