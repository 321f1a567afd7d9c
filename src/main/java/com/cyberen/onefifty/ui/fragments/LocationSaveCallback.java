/*
 * Finishes the save flow after the share post. On success it does the same cleanup as the no-share
 * path in ProfileSaveCallback and also marks the post's message as seen; on failure it returns the
 * screen to an editable state. The spinner it removes is the container held by
 * ProfileSaveCallback, two parents up.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.ViewGroup;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.SharePost;
import com.cyberen.onefifty.core.cache.AppCache;

class LocationSaveCallback extends RequestCallback2 {
    final LocationResultCallback parent;

    LocationSaveCallback(LocationResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        // remove spinner
        ((ViewGroup) parent.parent.container.getParent())
                .removeView(parent.parent.container);

        // clear the stored about text when it was left empty
        if (parent.parent.fragment.aboutEditText.getText().toString().trim().length() == 0) {
            // Mirrors ProfileSaveCallback: a blank about field clears the cached profile's about
            // text.
            AppCache.getInstance().getCurrentProfile().setAbout("");
        }

        // The back navigation runs 300 ms later, so notifyUserChanged below has already run by
        // then.
        parent.parent.fragment.getMainHandler().postDelayed(new LocationReloadRunnable(this), 300);

        AppCache.getInstance().notifyUserChanged(
                AppCache.getInstance().getCurrentProfile());

        SharePost post = (SharePost) request;

        // Only a non-null messageId is marked seen.
        if (post.messageId != null) {
            AppCache.getInstance().markSeen(post.messageId);
        }
    }

    @Override
    public void onFailure(AsyncRequest request, Exception e) {
        // remove spinner
        ((ViewGroup) parent.parent.container.getParent())
                .removeView(parent.parent.container);
        // Brings back the submit button, which has been transparent since submitProfile, and the
        // flag is restored below so the user can retry.
        parent.parent.fragment.submitButton.setAlpha(1f);

        ApiRequest apiRequest = (ApiRequest) request;

        parent.parent.fragment.getHostActivity().showError(e);
        parent.parent.fragment.setActivityReady(true);
    }
}
