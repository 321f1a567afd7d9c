/*
 * Callbacks that ChatSocketClient fires for a new one-to-one message, a new group message, or a
 * one-to-one message that was already stored locally.
 */
package com.cyberen.onefifty.core.cache;

import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;

/**
 * @brief Listener to chat socket
 */
public interface ChatListener {

    void onMessage(OFChatMessage message);

    void onGroupMessage(GroupChatMessage message);

    void onMessageUpdated(OFChatMessage message);

}
