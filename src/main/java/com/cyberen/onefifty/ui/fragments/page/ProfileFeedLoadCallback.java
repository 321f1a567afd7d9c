/*
 * Handles the response to a request for the profile's likes list (page type 2). On success it
 * replaces likes with the returned posts, sets initialized when the page was not empty, redraws
 * the list and ends the refresh spinner. On failure it shows the error and keeps the old likes.
 * Both paths toggle the empty view by the likes count and clear loading so another load can start.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ActivityRequest;
import com.cyberen.onefifty.core.api.ApiRequest;

class ProfileFeedLoadCallback extends RequestCallback2 {
    final OFProfilePageController controller;

    ProfileFeedLoadCallback(OFProfilePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(AsyncRequest r) {
        ActivityRequest request = (ActivityRequest) r;

        // Clearing and then adding replaces the list instead of appending, so a refresh drops any
        // earlier pages.
        controller.likes.clear();
        controller.likes.addAll(request.posts);

        // more items may follow only if this page was not empty
        if (request.posts.size() > 0) {
            controller.initialized = true;
        } else {
            controller.initialized = false;
        }

        controller.recyclerView.getAdapter().notifyDataSetChanged();
        controller.refreshLayout.setRefreshing(false);

        if (controller.likes.size() == 0) {
            controller.showNoDataView();
        } else {
            controller.hideNoDataView();
        }

        controller.loading = false;
    }

    @Override
    public void onFailure(AsyncRequest r, Exception exception) {
        ApiRequest request = (ApiRequest) r;

        controller.getActivity().showError(exception);

        controller.refreshLayout.setRefreshing(false);

        if (controller.likes.size() == 0) {
            controller.showNoDataView();
        } else {
            controller.hideNoDataView();
        }

        controller.loading = false;
    }
}
