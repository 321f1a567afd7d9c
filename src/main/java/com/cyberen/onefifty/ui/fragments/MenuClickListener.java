/*
 * Forwards each click to the fragment's clearSelectedEmoticon; the listener holds only the
 * fragment reference.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final OFChatRoomFragment fragment;

    MenuClickListener(final OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.clearSelectedEmoticon();
    }
}
