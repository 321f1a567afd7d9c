package com.cyberen.onefifty.ui.fragments;

import android.view.View;

/**
 * Passes 1 with 80 to the fragment's container move.
 */
class ScrollUpClickListener implements View.OnClickListener {
    final OFChatRoomFragment fragment;

    ScrollUpClickListener(final OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showEmoticonCategory(1, 80);
    }
}
