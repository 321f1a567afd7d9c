/*
 * Maps a clicked row to its adapter position for OFChatRoomAdapter2.onItemClick.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final OFChatRoomAdapter2 owner;

    ItemClickListener(OFChatRoomAdapter2 owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // Can be RecyclerView.NO_POSITION (-1); it is passed on as is.
        int position = owner.recyclerView.getChildAdapterPosition(v);

        owner.onItemClick(position, v);
    }
}
