/*
 * Holds the blank View that SettingsAdapter creates for an unrecognised view type; it keeps the
 * adapter and shows nothing.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SettingsEmptyViewHolder extends RecyclerView.ViewHolder {
    final SettingsAdapter adapter;

    SettingsEmptyViewHolder(SettingsAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
    }
}
