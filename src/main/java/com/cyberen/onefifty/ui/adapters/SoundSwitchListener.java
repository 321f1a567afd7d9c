/*
 * Saves the play-sound checkbox through AppCache.setPushSound each time it changes, using the
 * bound row's context; SettingsAdapter attaches it to the ITEM_NOTI_SOUND row only after setting
 * the initial checked state.
 */
package com.cyberen.onefifty.ui.adapters;

import android.widget.CompoundButton;

import com.cyberen.onefifty.core.cache.AppCache;

class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsAdapter adapter;
    final SettingsSwitchViewHolder holder;

    SoundSwitchListener(SettingsAdapter adapter, SettingsSwitchViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppCache.getInstance().setPushSound(holder.itemView.getContext(), isChecked);
    }
}
