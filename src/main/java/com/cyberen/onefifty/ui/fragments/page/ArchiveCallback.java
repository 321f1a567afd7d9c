/*
 * Handles the outcome of the archive request that InboxCardAdapter.onCardSkipped sends for one
 * Post. Success marks that post seen in AppCache, and failure shows the error through the
 * controller's activity.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.Post;

class ArchiveCallback extends RequestCallback2 {

    final InboxCardAdapter adapter;
    final Post item;

    ArchiveCallback(InboxCardAdapter adapter, Post item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        AppCache.getInstance().markSeen(item.getId());
    }

    @Override
    public void onFailure(AsyncRequest request, Exception ex) {
        try {
            // An exception raised while showing the error is logged, so it does not escape the
            // callback.
            adapter.controller.getActivity().showError(ex);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
