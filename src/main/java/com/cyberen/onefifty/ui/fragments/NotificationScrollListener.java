package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Loads the next page when the last loaded notification comes into view.
 */
class NotificationScrollListener extends RecyclerView.OnScrollListener {
    final NotificationFragment fragment;

    NotificationScrollListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastPosition = ((LinearLayoutManager) fragment.recyclerView
                .getLayoutManager()).findLastVisibleItemPosition();
        if (lastPosition == fragment.items.size() - 1) {
            fragment.loadMoreItems();
        }
    }
}
