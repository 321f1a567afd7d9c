/*
 * Runnable that hides the keyboard and opens the group user list on the fragment.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class ChatRoomRefreshTask implements Runnable {
    final OFChatRoomFragment fragment;

    ChatRoomRefreshTask(OFChatRoomFragment edit) {
        this.fragment = edit;
    }

    @Override
    public void run() {
        try {
            this.fragment.hideKeyboard();
            this.fragment.openGroupUserList();
        } catch (Exception e) {
            // On failure the activity is marked ready again and the error is logged.
            this.fragment.setActivityReady(true);
            Logger.logError(e);
        }
    }
}
