/*
 * Forwards each click to the fragment's sendMessageIfReady; the listener holds only the fragment
 * reference.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final OFChatRoomFragment fragment;

    RefreshClickListener(final OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.sendMessageIfReady();
    }
}
