/*
 * Saves the new photo push setting to the AppCache singleton whenever its checkbox changes,
 * reading the context from the holder's row view.
 */
package com.cyberen.onefifty.ui.adapters;

import android.widget.CompoundButton;

import com.cyberen.onefifty.core.cache.AppCache;

class NewPhotoPushCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsRecyclerAdapter adapter;
    final SettingsItemViewHolder holder;

    NewPhotoPushCheckListener(SettingsRecyclerAdapter adapter, SettingsItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // Also runs for programmatic setChecked, so the adapter clears this listener before it
        // loads the stored value on rebind.
        AppCache.getInstance().setPushNewPhoto(holder.itemView.getContext(), isChecked);

    }

}
