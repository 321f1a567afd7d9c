/*
 * Forwards clicks to SettingsAdapter.openNotificationTypes; SettingsAdapter sets it on the
 * ITEM_NOTI_TYPE row's item view during binding.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class NotificationTypeClickListener implements View.OnClickListener {
    final SettingsAdapter adapter;

    NotificationTypeClickListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openNotificationTypes();
    }
}
