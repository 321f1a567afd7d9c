/*
 * Handles the reply to a request for a further page of notifications: appends the batch to the
 * owner's list and sets whether more pages remain. It clears the owner's refreshing flag on both
 * success and failure.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.NotificationListRequest;

class AppendPageLoadCallback extends RequestCallback2 {
    final NotificationFragment owner;

    AppendPageLoadCallback(NotificationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        final NotificationListRequest loadRequest = (NotificationListRequest) request;

        // The size before appending is the first inserted position, so 30 held plus 12 new
        // notifies 12 rows starting at 30.
        int insertFrom = owner.items.size();
        // A full batch of 30 or more keeps paging on; a batch of 29 clears hasMore.
        if(loadRequest.notifications.size() >= 30) {
            owner.hasMore = true;
        } else {
            owner.hasMore = false;
        }

        owner.items.addAll(loadRequest.notifications);
        owner.recyclerView.getAdapter().notifyItemRangeInserted(insertFrom, loadRequest.notifications.size());

        owner.refreshing = false;
    }

    @Override
    public void onFailure(AsyncRequest request, Exception throwable) {
        final ApiRequest apiRequest = (ApiRequest) request;
        owner.getHostActivity().showError(throwable);
        owner.refreshing = false;
    }
}
