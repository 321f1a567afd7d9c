/*
 * Forwards each click to the fragment's scrollToBottomDelayed; the listener holds nothing but the
 * fragment.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final OFChatRoomFragment fragment;

    CloseClickListener(final OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.scrollToBottomDelayed();
    }
}
