/*
 * Request callback that acts on success: it sets each message it was given as read at the current
 * time, writes them back through the chat message DAO in one transaction, and notifies the app
 * cache's state listeners. A failure is only logged and leaves readAt unchanged.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;

import java.util.ArrayList;
import java.util.Date;

class SaveMessagesTask extends RequestCallback2 {
    final OFChatRoomFragment fragment;
    final ArrayList messages;

    SaveMessagesTask(OFChatRoomFragment fragment, ArrayList messages) {
        this.fragment = fragment;
        this.messages = messages;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        // The raw list is iterated as OFChatMessage, so an element of another type throws
        // ClassCastException.
        for (OFChatMessage msg : (ArrayList<OFChatMessage>) messages) {
            msg.setReadAt(new Date());
        }

        AppCache.getInstance().getChatMessageDao().updateInTx(messages);

        AppCache.getInstance().notifyStateListeners();
    }

    @Override
    public void onFailure(AsyncRequest request, Exception e) {
        Logger.logError(e);
    }
}
