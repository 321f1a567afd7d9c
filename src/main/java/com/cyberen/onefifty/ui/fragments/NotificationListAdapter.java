package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyberen.onefifty.core.model.Notification2;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.adapters.NotificationAdapter;

/**
 * Shows the fragment's items; row and profile taps go back to the fragment.
 */
class NotificationListAdapter extends NotificationAdapter {
    final NotificationFragment fragment;

    NotificationListAdapter(NotificationFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public Notification2 getItem(int position) {
        // Positions past the end give null instead of throwing.
        return position >= 0 && position < fragment.items.size() ? fragment.items.get(position) : null;
    }

    @Override
    public int getNotificationCount() {
        return fragment.items.size();
    }

    @Override
    public void onItemClick(int position, View view) {
        fragment.openNotification(getItem(position));
    }

    @Override
    public void onItemUpdated(User user) {
        fragment.openProfile(user);
    }
}
