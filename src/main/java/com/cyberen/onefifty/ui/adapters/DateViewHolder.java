package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyberen.onefifty.R;

public class DateViewHolder extends RecyclerView.ViewHolder {
    final OFChatRoomAdapter adapter;
    public TextView dateTextView;
    public DateViewHolder(OFChatRoomAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        this.dateTextView = (TextView) v.findViewById(R.id.dateLeftTextView);
    }
}
