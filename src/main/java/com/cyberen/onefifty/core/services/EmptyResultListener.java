package com.cyberen.onefifty.core.services;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;

/**
 * Used by uploadLocation. Both outcomes are ignored, so the alarm schedule is never touched.
 */
final class EmptyResultListener extends RequestCallback2 {
    @Override
    public void onSuccess(AsyncRequest request) {
        // do nothing.
    }


    @Override
    public void onFailure(AsyncRequest request, Exception e) {
        // do nothing.
    }
}
