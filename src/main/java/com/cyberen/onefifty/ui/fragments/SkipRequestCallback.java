/*
 * Callback for the skip request; both handlers are empty, so the faded row and the restored ready
 * flag stay as they are whether the request succeeds or fails.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback;

class SkipRequestCallback implements RequestCallback
{
    final SkipAnimationRunnable parent;

    SkipRequestCallback(final SkipAnimationRunnable parent)
    {
        this.parent = parent;
    }

    @Override
    public void onSuccess(final AsyncRequest request)
    {

    }

    @Override
    public void onFailure(final AsyncRequest request, final Exception e)
    {

    }
}
