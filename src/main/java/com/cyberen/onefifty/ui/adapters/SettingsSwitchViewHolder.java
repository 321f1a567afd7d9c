/*
 * Caches the widgets of a settings row used by SettingsAdapter: title, switch, checkbox, icon and
 * a description label, each looked up once. Unlike SettingsItemViewHolder, it leaves the icon's
 * visibility unchanged and adds the description view. Like that holder, it gives the whole row a
 * light ripple background.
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

public class SettingsSwitchViewHolder extends RecyclerView.ViewHolder {

    final SettingsAdapter adapter;
    public TextView titleView;
    public SwitchCompat switchButton;
    public CheckBox checkBox;
    public ImageView iconView;
    public TextView descView;

    public SettingsSwitchViewHolder(SettingsAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        this.titleView = (TextView) itemView.findViewById(R.id.titleTextView);
        RippleBackgroundDrawable.apply(itemView, false, 0.0F, 0xFFEEEEEE);
        switchButton = (SwitchCompat) itemView.findViewById(R.id.switchButton);
        checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        iconView = (ImageView) itemView.findViewById(R.id.iconImageView);
        // findViewById returns null if the layout has no descTextView.
        descView = (TextView) itemView.findViewById(R.id.descTextView);

    }

}
