package com.cyberen.lib.core.http;

/**
 * An interface for AsyncRequest callbacks which is implemented by user
 */
public interface RequestCallback {
    /**
     * This is called on success.
     * @param request the request that succeeded
     */
    public void onSuccess(AsyncRequest request);
    /**
     * This is called on failure.
     * @param request the request that failed
     * @param error the error that caused failure
     */
    public void onFailure(AsyncRequest request, Exception error);
}
