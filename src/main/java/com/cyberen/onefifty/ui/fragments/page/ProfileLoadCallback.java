/*
 * Appends a page of posts from an activity request to the profile controller's likes list,
 * skipping posts already present. It then tells the adapter about the new rows and clears the
 * loading flag. A failure shows the error and also clears the flag.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ActivityRequest;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.model.Post;

class ProfileLoadCallback extends RequestCallback2 {

    final OFProfilePageController pageController;

    ProfileLoadCallback(OFProfilePageController controller) {
        this.pageController = controller;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        ActivityRequest mReq = (ActivityRequest) request;

        final int start = pageController.likes.size();

        // initialized records whether the last page returned any posts; an empty page sets it
        // false.
        if (mReq.posts.size() > 0) {
            pageController.initialized = true;
        } else {
            pageController.initialized = false;
        }

        int count = 0;
        for (Post p : mReq.posts) {
            if (!pageController.likes.contains(p)) {
                pageController.likes.add(p);
                count++;
            }
        }

        // With 5 likes before and 3 new posts, 3 rows starting at index 6 are reported as
        // inserted.
        pageController.recyclerView.getAdapter().notifyItemRangeInserted(start + 1, count);
        pageController.loading = false;
    }

    @Override
    public void onFailure(AsyncRequest request, Exception ex) {
        ApiRequest mReq = (ApiRequest) request;
        pageController.getActivity().showError(ex);

        pageController.loading = false;
    }
}
