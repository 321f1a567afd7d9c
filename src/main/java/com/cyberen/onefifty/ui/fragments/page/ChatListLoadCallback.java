/*
 * Receives the chat list request's result. On success it replaces the cached rooms with the
 * returned ones, stops the refresh spinner and refreshes the page and state listeners. On failure
 * it shows the error and stops the spinner.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.ChatListResult;
import com.cyberen.onefifty.core.cache.AppCache;

class ChatListLoadCallback extends RequestCallback2 {

    final OFChatListPageController controller;

    ChatListLoadCallback(OFChatListPageController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        ChatListResult mReq = (ChatListResult) request;
        // Clearing before adding makes the cache match the response, so a room absent from it
        // disappears locally.
        AppCache.getInstance().getMessages().clear();
        AppCache.getInstance().getMessages().addAll(mReq.chatRooms);

        this.controller.mRefreshLayout.setRefreshing(false);

        this.controller.onReady();
        AppCache.getInstance().notifyStateListeners();
    }

    @Override
    public void onFailure(AsyncRequest request, Exception ex) {
        try {
            ApiRequest mReq = (ApiRequest) request;
            this.controller.getActivity().showError(ex);

            this.controller.mRefreshLayout.setRefreshing(false);
        } catch (Exception ignored) {}
    }
}
