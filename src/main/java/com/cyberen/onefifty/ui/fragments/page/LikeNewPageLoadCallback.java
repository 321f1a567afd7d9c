/*
 * Handles the first-page likes request for OFLikeNewPageController. On success it replaces the
 * controller's groups with the entries of response.f, notifies the list and stops the refresh
 * spinner. On failure it shows the error and keeps the old groups. Either way an empty list fades
 * in the no-data layout and a non-empty one hides it; then loading is cleared and the fragment is
 * marked ready.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.animation.LinearInterpolator;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.LikesRequest;
import com.cyberen.onefifty.ui.misc.UiUtils;

class LikeNewPageLoadCallback extends RequestCallback2 {

    final OFLikeNewPageController controller;

    LikeNewPageLoadCallback(OFLikeNewPageController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        try {
            LikesRequest response = (LikesRequest) request;
            // Clear followed by addAll replaces the contents in place, so the adapter, which reads
            // controller.groups, sees the new page after notifyDataSetChanged.
            controller.groups.clear();
            controller.groups.addAll(response.f);
            // Any non-empty page leaves hasMore true so LoadMoreScrollListener may ask for the
            // next page; an empty first page stops paging.
            if (response.f.size() > 0) {
                controller.hasMore = true;
            } else {
                controller.hasMore = false;
            }

            controller.mRecyclerView.getAdapter().notifyDataSetChanged();
            controller.mRefreshLayout.setRefreshing(false);

            if (controller.groups.size() == 0) {
                controller.mNoDataLayout.setAlpha(0.0f);
                // The no-data layout starts transparent and 30dp above its place, then slides down
                // and fades in over 400 ms.
                controller.mNoDataLayout.setTranslationY(-UiUtils.dpToPx(30, controller.getResources()));
                controller.mNoDataLayout.animate()
                        .alpha(1.0f)
                        .translationY(0.0f)
                        .setInterpolator(new LinearInterpolator())
                        .setDuration(400)
                        .start();
            } else {
                // With data present, the layout is only made transparent; it stays in the layout.
                controller.mNoDataLayout.setAlpha(0.0f);
            }

        } catch (Exception e) {
            Logger.logError(e);
        }
        // These steps are outside the try, so even if updating the views throws, pendingRefresh
        // and loading are cleared and the fragment is marked ready.
        controller.pendingRefresh = false;
        controller.loading = false;
        controller.setFragmentReady(true);
    }

    @Override
    public void onFailure(AsyncRequest request, Exception ex) {
        ApiRequest apiRequest = (ApiRequest) request;
        controller.getActivity().showError(ex);
        controller.mRefreshLayout.setRefreshing(false);

        if (controller.groups.size() == 0) {
            controller.mNoDataLayout.setAlpha(0.0f);
            controller.mNoDataLayout.setTranslationY(-UiUtils.dpToPx(30, controller.getResources()));
            controller.mNoDataLayout.animate()
                    .alpha(1.0f)
                    .translationY(0.0f)
                    .setInterpolator(new LinearInterpolator())
                    .setDuration(400)
                    .start();
        } else {
            controller.mNoDataLayout.setAlpha(0.0f);
        }
        controller.loading = false;
        controller.setFragmentReady(true);
    }
}
