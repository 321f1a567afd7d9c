/*
 * Row holder for OFChatRoomAdapter2 that looks up no child views. It only wraps the given item
 * view and keeps a reference to the adapter that created it.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class DetailViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    /*
    /**********************************************************
    /* Public members
    /**********************************************************
     */

    /**
     * Reference to the adapter we live in
     */
    final OFChatRoomAdapter2 adapter;

    /*
    /**********************************************************
    /* Public constructors
    /**********************************************************
     */

    DetailViewHolder(OFChatRoomAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
