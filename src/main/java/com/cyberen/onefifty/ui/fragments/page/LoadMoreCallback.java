/*
 * Handles a next-page likes request. On success it appends the entries of response.f to the
 * controller's groups and announces only the inserted range; on failure it shows the error. Both
 * paths clear loading and hide the bottom progress view.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.LikesRequest;
import com.cyberen.onefifty.core.model.LikeGroup;

class LoadMoreCallback extends RequestCallback2 {

    final OFLikeNewPageController controller;

    LoadMoreCallback(OFLikeNewPageController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        LikesRequest response = (LikesRequest) request;

        // The old size is the first inserted position: with 20 groups and 10 new ones, positions
        // 20 to 29 are announced.
        int lastSize = controller.groups.size();
        // LoadMoreScrollListener cleared hasMore before this request, so it is set again here:
        // true after any non-empty page, and false after an empty one, which stops further paging.
        if (response.f.size() > 0) {
            controller.hasMore = true;
        } else {
            controller.hasMore = false;
        }
        for (LikeGroup item : response.f) {
            controller.groups.add(item);
        }
        controller.mRecyclerView.getAdapter().notifyItemRangeInserted(lastSize, response.f.size());

        controller.loading = false;
        controller.mMoreProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(AsyncRequest request, Exception ex) {
        ApiRequest apiRequest = (ApiRequest) request;

        controller.getActivity().showError(ex);
        controller.loading = false;
        controller.mMoreProgress.setVisibility(View.GONE);
    }
}
