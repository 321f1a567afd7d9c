/*
 * Appends a further page of likers from a LikeListRequest to LikersFragment's feed and notifies
 * only the new rows. On failure it shows the error and clears loading, leaving hasMore as it was.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.LikeListRequest;

class NextPageCallback extends RequestCallback2 {
    final LikersFragment fragment;

    NextPageCallback(LikersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AsyncRequest req) {
        LikeListRequest likeListRequest = (LikeListRequest) req;
        int index = fragment.feed.getLikers().size();

        // A page of 20 or more, the requested limit, turns paging on. For example, 20 keeps paging
        // on and 13 ends it.
        if (likeListRequest.likes.size() >= 20) {
            fragment.hasMore = true;
        } else {
            fragment.hasMore = false;
        }

        fragment.feed.getLikers().addAll(likeListRequest.likes);
        // index is the size before the append. For example, a page of 20 added to 40 likers
        // notifies rows 40..59.
        fragment.recyclerView.getAdapter().notifyItemRangeInserted(index, likeListRequest.likes.size());
        fragment.loading = false;

        // The like count is raised to the number of likers held whenever that number is higher.
        if (fragment.feed.getLikeCount() < fragment.feed.getLikers().size()) {
            fragment.feed.setLikeCount(new Long(fragment.feed.getLikers().size()));
        }
    }

    @Override
    public void onFailure(AsyncRequest req, Exception e) {
        ApiRequest request = (ApiRequest) req;
        fragment.getHostActivity().showError(e);
        fragment.loading = false;
    }
}
