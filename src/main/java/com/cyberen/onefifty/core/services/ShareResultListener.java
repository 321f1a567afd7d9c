package com.cyberen.onefifty.core.services;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.SharePost;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.Post;

/* package */
class ShareResultListener extends RequestCallback2 {

    /**
     * Link back through ShareUploadTask to InstaShareCallback and its service.
     */
    final ShareUploadTask parent;

    ShareResultListener(ShareUploadTask parent) {

        this.parent = parent;
    }

    /**
     * Caches the returned post before showing the success toast.
     */
    @Override
    public void onSuccess(AsyncRequest request) {
        SharePost shareRequest = (SharePost) request;
        Post result = shareRequest.post;
        AppCache.getInstance().notifyGroupUpdated(result);
        parent.parent.service.showToast(parent.parent.service.getString(R.string.noti_insta_share_done));
    }


    /**
     * Only a toast is shown; the exception is not logged.
     */
    @Override
    public void onFailure(AsyncRequest request, Exception e) {
        ApiRequest apiRequest = (ApiRequest) request;
        parent.parent.service.showToast(parent.parent.service.getString(R.string.noti_insta_share_fail));
    }
}
