/*
 * Holds a settings section header and looks up its title label once. SettingsRecyclerAdapter
 * creates it for view type 1 and binds no text to it.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyberen.onefifty.R;

public class SettingsHeaderViewHolder extends RecyclerView.ViewHolder {

    final SettingsRecyclerAdapter adapter;
    public TextView titleView;

    public SettingsHeaderViewHolder(SettingsRecyclerAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        // findViewById returns null if the inflated header layout has no titleTextView.
        this.titleView = (TextView) itemView.findViewById(R.id.titleTextView);

    }

}
