/*
 * When a group text send succeeds, updates the status of each sent message in the chat room
 * adapter, at that message's position in the fragment's message list. A failure for one message is
 * logged and the loop moves on to the next.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.SendGroupTextRequest;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;
import com.cyberen.onefifty.ui.adapters.OFChatRoomAdapter;

class UpdateMessagesTask extends RequestCallback2 {
    final OFChatRoomFragment fragment;

    UpdateMessagesTask(OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        SendGroupTextRequest countRequest = (SendGroupTextRequest) request;
        OFChatRoomAdapter adapter = (OFChatRoomAdapter) fragment.messageList.getAdapter();

        for (OFChatMessage msg : countRequest.messages) {
            // The position comes from an equals-based lookup in chatMessages and is -1 when the
            // message is absent.
            int position = fragment.chatMessages.indexOf(msg);

            try {
                adapter.updateMessageStatus(position, msg);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }
}
