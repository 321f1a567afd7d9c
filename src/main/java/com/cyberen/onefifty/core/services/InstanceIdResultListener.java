package com.cyberen.onefifty.core.services;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.RegisterGcmRequest;
import com.cyberen.onefifty.core.cache.AppCache;

/* package */
class InstanceIdResultListener extends RequestCallback2 {
    final OFInstanceIdListenerService service;

    InstanceIdResultListener(OFInstanceIdListenerService service) {
        this.service = service;
    }

    /**
     * Stores the id this request sent, using the request's own context. Nothing is stored here
     * unless the request succeeds.
     */
    @Override
    public void onSuccess(AsyncRequest request) {
        // store GCM id
        RegisterGcmRequest tag = (RegisterGcmRequest)request;
        AppCache.getInstance().setGcmId(tag.getContext(), tag.gcmId);
    }
}
