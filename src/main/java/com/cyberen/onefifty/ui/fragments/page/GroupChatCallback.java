/*
 * Handles the result of the group chat join request that InboxCardAdapter.onCardLiked sends for a
 * post with a chatroom. Success marks that post seen in AppCache, and failure reports the error on
 * the controller's activity.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.Post;

class GroupChatCallback extends RequestCallback2 {

    final InboxCardAdapter adapter;
    final Post item;

    GroupChatCallback(InboxCardAdapter adapter, Post item) {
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
            // An exception thrown while showing the error is logged instead of escaping the
            // callback.
            adapter.controller.getActivity().showError(ex);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
