/*
 * Caches the widgets of one settings row (title, switch, checkbox and icon), each looked up once
 * in the constructor. It gives the row a light ripple background and hides the icon.
 * SettingsRecyclerAdapter then chooses between the switch and the checkbox each time it binds.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;

public class SettingsItemViewHolder extends RecyclerView.ViewHolder {

    final SettingsRecyclerAdapter adapter;
    public TextView titleView;
    public SwitchCompat switchButton;
    public CheckBox checkBox;
    public ImageView iconView;

    public SettingsItemViewHolder(SettingsRecyclerAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        this.titleView = (TextView) itemView.findViewById(R.id.titleTextView);
        RippleBackgroundDrawable.apply(itemView, false, 0.0F, 0xFFEEEEEE);
        this.switchButton = (SwitchCompat) itemView.findViewById(R.id.switchButton);
        this.checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        this.iconView = (ImageView) itemView.findViewById(R.id.iconImageView);
        // Called directly on the result, so the layout must contain iconImageView or construction
        // throws NullPointerException.
        iconView.setVisibility(View.GONE);

    }

}
