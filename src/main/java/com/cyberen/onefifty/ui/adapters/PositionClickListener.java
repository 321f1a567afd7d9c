/*
 * Reports a row click to NotificationAdapter.onItemClick with the position looked up at click
 * time, so it follows rows that moved after binding.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;

    PositionClickListener(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = adapter.recyclerView.getChildAdapterPosition(v);
        adapter.onItemClick(position, v);
    }
}
