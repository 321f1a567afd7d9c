/*
 * Passes the notification's user to NotificationAdapter.onItemUpdated when the avatar is tapped;
 * it keeps the notification captured at bind, and each later bind installs a new listener.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.Notification2;

class ProfileClickListener2 implements View.OnClickListener {
    final NotificationAdapter adapter;
    final Notification2 notification;

    ProfileClickListener2(NotificationAdapter adapter, Notification2 notification) {
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemUpdated(notification.getUser());
    }
}
