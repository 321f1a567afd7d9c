/*
 * Applies the first page of a LikeListRequest to LikersFragment. On success it replaces the feed's
 * likers, redraws the list, stops the refresh spinner and clears loading, then corrects the like
 * count and shows or hides the empty-state view. On failure it shows the error and also stops the
 * spinner and clears loading, so a later refresh can load again.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.animation.LinearInterpolator;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.LikeListRequest;
import com.cyberen.onefifty.ui.misc.UiUtils;

class FirstPageCallback extends RequestCallback2 {
    final LikersFragment fragment;

    FirstPageCallback(LikersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AsyncRequest req) {
        LikeListRequest likeListRequest = (LikeListRequest) req;

        // Any non-empty page turns paging on, whereas NextPageCallback needs a page of at least
        // 20. LoadMoreScrollListener reads hasMore.
        if (likeListRequest.likes.size() > 0) {
            fragment.hasMore = true;
        } else {
            fragment.hasMore = false;
        }

        fragment.feed.getLikers().clear();
        fragment.feed.getLikers().addAll(likeListRequest.likes);
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
        fragment.refreshLayout.setRefreshing(false);
        fragment.loading = false;

        // The like count is raised to at least the number of likers loaded. For example, a stored
        // count of 3 with 5 likers becomes 5.
        if (fragment.feed.getLikeCount() < fragment.feed.getLikers().size()) {
            fragment.feed.setLikeCount(new Long(fragment.feed.getLikers().size()));
        }
        // With zero likes, the empty-state view starts 30dp above its place and slides down while
        // fading in over 400 ms. Otherwise it is kept invisible.
        if (fragment.feed.getLikeCount() == 0) {
            fragment.noDataView.setAlpha(0);
            fragment.noDataView.setTranslationY(
                    -UiUtils.dpToPx(30, fragment.getResources()));
            fragment.noDataView.animate()
                    .alpha(1.0f)
                    .translationY(0)
                    .setInterpolator(new LinearInterpolator())
                    .setDuration(400)
                    .start();
        } else {
            fragment.noDataView.setAlpha(0);
        }
    }

    @Override
    public void onFailure(AsyncRequest req, Exception e) {
        ApiRequest request = (ApiRequest) req;
        fragment.getHostActivity().showError(e);
        fragment.refreshLayout.setRefreshing(false);
        fragment.loading = false;
    }
}
