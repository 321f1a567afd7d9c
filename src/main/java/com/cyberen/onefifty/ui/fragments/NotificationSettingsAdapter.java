/*
 * A SettingsAdapter whose two row actions, opening notification types and opening the night
 * setting, are forwarded to the owning fragment's delayed open methods.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.RecyclerView;

import com.cyberen.onefifty.ui.adapters.SettingsAdapter;

class NotificationSettingsAdapter extends SettingsAdapter {
    final NotificationSettingsFragment fragment;

    NotificationSettingsAdapter(NotificationSettingsFragment fragment, RecyclerView view) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    public void openNotificationTypes() {
        fragment.openNotificationTypeDelayed();
    }

    @Override
    public void onNightModeClick() {
        fragment.openNightSettingDelayed();
    }
}
