/*
 * Runnable that writes the room's member count into the member-count text view through a format
 * string, logging any exception such as one from a missing room.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;

class UpdateMemberCountTask implements Runnable {
    final OFChatRoomFragment fragment;

    UpdateMemberCountTask(OFChatRoomFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void run() {
        try {
            this.fragment.mGroupChatmemberCountTextView.setText(String.format(OFApplication.getInstance().getResources().getString(R.string.chat_room_group_chat_member_count), new Object[]{this.fragment.chatRoom.getMemberCount()}));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
