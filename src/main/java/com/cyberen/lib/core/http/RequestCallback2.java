/*
 * No-op callback to extend when only one of the two notifications matters.
 */
package com.cyberen.lib.core.http;

/**
 * A stub implementation of RequestCallback
 */

public class RequestCallback2 implements RequestCallback {
    @Override
    public void onSuccess(AsyncRequest request) {}
    @Override
    public void onFailure(AsyncRequest request, Exception error) {}
}
