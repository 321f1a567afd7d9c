/*
 * Forwards each click to the fragment's toggleEmoticonPopup; the listener keeps no state beyond
 * the fragment reference.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class AttachClickListener implements View.OnClickListener {
    final OFChatRoomFragment fragment;

    AttachClickListener(final OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.toggleEmoticonPopup();
    }
}
