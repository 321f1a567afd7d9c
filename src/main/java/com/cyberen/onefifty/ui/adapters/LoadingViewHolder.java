/*
 * Holds the inflated item_loading row, whose progress wheel NotificationAdapter starts spinning at
 * creation; it keeps the adapter and binds nothing.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class LoadingViewHolder extends RecyclerView.ViewHolder {
    final NotificationAdapter adapter;

    LoadingViewHolder(NotificationAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
    }
}
