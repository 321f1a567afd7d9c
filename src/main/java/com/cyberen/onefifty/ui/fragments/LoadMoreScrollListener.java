/*
 * Asks for the next page of likers when LikersFragment's list shows its last loaded liker.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final LikersFragment fragment;

    LoadMoreScrollListener(LikersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastPosition = ((LinearLayoutManager) fragment.recyclerView
                .getLayoutManager()).findLastVisibleItemPosition();
        // hasMore is cleared before loading, so later scroll events cannot send a second request
        // until a page callback sets it again. The layout manager must be a LinearLayoutManager.
        if (fragment.hasMore && lastPosition == fragment.feed.getLikers().size() - 1) {
            fragment.hasMore = false;
            fragment.loadNextPage();
        }
    }
}
