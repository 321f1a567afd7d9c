/*
 * Completion callback for the chat room list request. On success it replaces AppCache's message
 * list with the returned rooms under that list's lock and notifies the state listeners. On either
 * outcome it clears syncStarted.
 */
package com.cyberen.onefifty.core.cache;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.api.ChatListResult;

class SyncCallback extends RequestCallback2 {
    final AppCache service;

    SyncCallback(AppCache service) {
        this.service = service;
    }

    @Override
    public void onSuccess(AsyncRequest request) {

        // The request object itself carries the parsed result, so it is cast to ChatListResult.
        ChatListResult retv = (ChatListResult) request;
        synchronized (service.messages) {
            service.messages.clear();
            service.messages.addAll(retv.chatRooms);
        }

        service.notifyStateListeners();
        service.syncStarted = false;
    }

    @Override
    public void onFailure(AsyncRequest request, Exception exception) {
        service.syncStarted = false;
        Logger.logError(exception);
    }
}
