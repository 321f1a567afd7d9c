package com.cyberen.onefifty.ui.fragments;

import android.view.View;

/**
 * Passes 2 with 80, the same value as the scroll-up listener.
 */
class ScrollDownClickListener implements View.OnClickListener {
    final OFChatRoomFragment fragment;

    ScrollDownClickListener(final OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showEmoticonCategory(2, 80);
    }
}
