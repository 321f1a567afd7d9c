/*
 * Receives the outcome of the share request sent by ShareActionListener; both handlers are empty,
 * so success and failure leave the flow unchanged.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback;

class ShareRequestCallback implements RequestCallback
{
    final ShareActionListener parent;

    ShareRequestCallback(final ShareActionListener parent)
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
