/*
 * Handles the response to the profile request for the posts list. On success it fills in the user
 * and screen title if none was set yet, replaces posts with the returned page, sets ready when
 * that page was not empty, and redraws. On failure it shows the error and keeps the existing
 * posts. Both paths stop the refresh spinner, clear loading, toggle the empty view by the post
 * count and show the floating button.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.ProfileRequest;
import com.cyberen.onefifty.ui.misc.UiUtils;

class ProfileInfoLoadCallback extends RequestCallback2 {
    final OFProfilePageController controller;

    ProfileInfoLoadCallback(OFProfilePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(AsyncRequest r) {
        ProfileRequest request = (ProfileRequest) r;

        // The user and title are set only on the first load; later responses keep the existing
        // user object.
        if (controller.user == null) {
            controller.user = request.profile;
            String age = UiUtils.formatAge(controller.user);
            String title;
            // Example: for the name Ann and a formatted age of 25, the title is "Ann, 25"; an
            // empty age gives just "Ann".
            if (age.length() > 0) {
                title = String.format("%s, %s", controller.user.getName(), age);
            } else {
                title = controller.user.getName();
            }
            controller.getActivity().getTitleTextView().setText(title);
        }

        // Replaces the list instead of appending, so a reload starts over from the returned page.
        controller.posts.clear();
        controller.posts.addAll(request.posts);

        // more items may follow only if this page was not empty
        if (request.posts.size() > 0) {
            controller.ready = true;
        } else {
            controller.ready = false;
        }

        controller.recyclerView.getAdapter().notifyDataSetChanged();
        controller.refreshLayout.setRefreshing(false);
        controller.loading = false;

        if (controller.posts.size() == 0) {
            controller.showNoDataView();
        } else {
            controller.hideNoDataView();
        }

        controller.showFloatButton();
    }

    @Override
    public void onFailure(AsyncRequest r, Exception exception) {
        ApiRequest request = (ApiRequest) r;

        controller.getActivity().showError(exception);

        if (controller.posts.size() == 0) {
            controller.showNoDataView();
        } else {
            controller.hideNoDataView();
        }

        controller.refreshLayout.setRefreshing(false);
        controller.loading = false;

        controller.showFloatButton();
    }
}
