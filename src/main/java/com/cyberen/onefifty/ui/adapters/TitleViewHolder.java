/*
 * Holds a title row for SettingsAdapter and looks up its title label once in the constructor; it
 * sets no text itself.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyberen.onefifty.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    final SettingsAdapter adapter;
    public TextView titleView;

    public TitleViewHolder(SettingsAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        this.titleView = (TextView) itemView.findViewById(R.id.titleTextView);

    }

}
