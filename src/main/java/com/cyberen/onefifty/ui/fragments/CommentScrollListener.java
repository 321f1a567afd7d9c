/*
 * Starts another comment load when the list is scrolled so its first item is visible, unless a
 * load is running or hasMoreComments is false.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class CommentScrollListener extends RecyclerView.OnScrollListener {

    final CommentFragment fragment;

    CommentScrollListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.commentList.getLayoutManager();
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        if (!fragment.isLoading && fragment.hasMoreComments) {
            // hasMoreComments is cleared before loading, so later scroll events at the top start
            // no second request.
            if (firstIndex == 0) {
                fragment.hasMoreComments = false;
                fragment.loadComments();
            }
        }
    }
}
