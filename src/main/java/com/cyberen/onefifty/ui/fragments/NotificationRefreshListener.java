package com.cyberen.onefifty.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import com.cyberen.logging.Logger;

/**
 * Pull-to-refresh reloads the first page of notifications.
 */
class NotificationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NotificationFragment fragment;

    NotificationRefreshListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        try {
            fragment.refreshItems();
        } catch (Exception x) {
            Logger.logError(x);
        }
    }
}
