/*
 * Handles the response for a further page of profile posts. On success it appends the page to
 * posts, keeps ready set only while pages come back non-empty, and tells the adapter which rows
 * were inserted. On failure it shows the error. Either way, loading is cleared.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.ProfileRequest;

class ProfileMoreLoadCallback extends RequestCallback2 {
    final OFProfilePageController controller;

    ProfileMoreLoadCallback(OFProfilePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(AsyncRequest r) {
        ProfileRequest request = (ProfileRequest) r;

        // This is the count before appending. Example: with 20 existing posts and 10 new ones,
        // rows 21 to 30 are reported as inserted.
        int posts = controller.posts.size();
        controller.posts.addAll(request.posts);

        if (request.posts.size() > 0) {
            controller.ready = true;  // this flag makes the scroll handler ready
        } else {
            controller.ready = false;
        }

        controller.recyclerView.getAdapter().notifyItemRangeInserted(posts + 1, request.posts.size());  // header (1)

        controller.loading = false;
    }

    @Override
    public void onFailure(AsyncRequest r, Exception exception) {
        ApiRequest request = (ApiRequest) r;

        controller.getActivity().showError(exception);

        controller.loading = false;
    }
}
