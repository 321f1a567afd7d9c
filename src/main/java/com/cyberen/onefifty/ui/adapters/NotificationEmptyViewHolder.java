/*
 * Wraps the blank View that NotificationAdapter creates for unknown view types; it keeps the
 * adapter and displays nothing.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class NotificationEmptyViewHolder extends RecyclerView.ViewHolder {
    final NotificationAdapter adapter;

    NotificationEmptyViewHolder(NotificationAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
    }
}
