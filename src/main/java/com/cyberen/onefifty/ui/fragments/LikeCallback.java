package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.cache.AppCache;

class LikeCallback extends RequestCallback2 {
    final DelayedActionRunnable owner;

    LikeCallback(DelayedActionRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AsyncRequest req) {
        // On success the liked post is announced to the group listeners. A failure leaves the local like state
        // unchanged.
        AppCache.getInstance().notifyGroupAdded(owner.clickListener.fragment.post);
    }

    @Override
    public void onFailure(AsyncRequest req, Exception e) {
    }
}
