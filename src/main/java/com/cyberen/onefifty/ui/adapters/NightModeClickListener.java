/*
 * Forwards clicks to SettingsAdapter.onNightModeClick; SettingsAdapter sets it on the
 * ITEM_NOTI_OFF_NIGHT row's item view during binding.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class NightModeClickListener implements View.OnClickListener {
    final SettingsAdapter adapter;

    NightModeClickListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.onNightModeClick();
    }
}
