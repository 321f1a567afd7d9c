/*
 * Receives a single ChatRoom result through one onResult call.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.core.model.ChatRoom;

interface ChatRoomCallback {
    void onResult(ChatRoom chatRoom);
}
