/*
 * Handles the stamp list request's result for the chat room fragment. On success it stores the
 * returned chat room on the fragment and passes it to the optional listener. On failure, error
 * code 500119 still calls the listener with the chat room the fragment already holds. Any other
 * error is shown by the host activity.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.StampListRequest;

class ChatRoomLoadCallback extends RequestCallback2 {
    final OFChatRoomFragment fragment;
    final ChatRoomCallback listener;

    ChatRoomLoadCallback(OFChatRoomFragment fragment, ChatRoomCallback listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        StampListRequest load = (StampListRequest) request;
        fragment.chatRoom = load.chatRoom;

        Logger.logDebug("### chatroom : " + fragment.chatRoom.getSummary());

        if (listener != null) {
            listener.onResult(load.chatRoom);
        }
    }

    @Override
    public void onFailure(AsyncRequest request, Exception e) {
        StampListRequest stampRequest = (StampListRequest) request;

        // The constant is compared first, so a null error code falls into the error branch instead
        // of throwing.
        if ("500119".equals(stampRequest.getErrorCode())) {
            // this error code still hands the current chat room to the listener
            if (listener != null) {
                listener.onResult(fragment.chatRoom);
            }
        } else {
            try {
                fragment.getHostActivity().showError(e);
            } catch (Exception ex) {
            }
        }
    }
}
