/*
 * Handles the answer to a CommentsRequest for LikesDetailFragment. On success it replaces the
 * post's comments with the fetched list, sets initialized (which FeedDetailAdapter reports as
 * expanded) and redraws the list. On failure it logs the error and shows it through the host
 * activity.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.api.CommentsRequest;

class FeedListCallback extends RequestCallback2 {
    final LikesDetailFragment fragment;

    FeedListCallback(LikesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AsyncRequest req) {
        CommentsRequest request = (CommentsRequest) req;
        // The list is cleared before the fetched comments are added, so a repeated load does not
        // duplicate them.
        fragment.post.getComments().clear();
        fragment.post.getComments().addAll(request.comments);
        fragment.initialized = true;
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onFailure(AsyncRequest req, Exception e) {
        Logger.logError(e);
        fragment.getHostActivity().showError(e);
    }
}
