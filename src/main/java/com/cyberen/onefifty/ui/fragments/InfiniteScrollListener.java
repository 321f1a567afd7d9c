/*
 * Scroll listener that requests the next page of liked people once the last visible position
 * equals the last index of peopleList.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    final OFPeopleSuggestionsFragment fragment;

    InfiniteScrollListener(OFPeopleSuggestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // initialized works as a latch: it is cleared before loading so later scroll events start
        // no duplicate load until a load callback sets it again.
        if(fragment.initialized && lastVisible == fragment.peopleList.size() - 1) {
            fragment.initialized = false;
            fragment.loadMorePeople();
        }
    }
}
