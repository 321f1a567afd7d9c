/*
 * Runnable that shows a simple dialog with the group-chat-banned text, with a callback that
 * handles either way of closing it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;

class GroupChatBannedDialogTask implements Runnable {
    final OFChatRoomFragment fragment;

    GroupChatBannedDialogTask(OFChatRoomFragment edit) {
        this.fragment = edit;
    }

    @Override
    public void run() {
        this.fragment.getHostActivity().showSimpleDialog(OFApplication.getInstance().getResources().getString(R.string.dialog_group_chat_banned), new GroupChatBannedDialogCallback(this));
    }
}
