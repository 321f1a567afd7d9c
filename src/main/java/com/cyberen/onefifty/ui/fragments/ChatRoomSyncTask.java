/*
 * Runnable that hides the keyboard and shows the chat room profile for the stored id on the
 * fragment.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class ChatRoomSyncTask implements Runnable {
    final OFChatRoomFragment chatRoomFragment;
    final String roomId;

    ChatRoomSyncTask(OFChatRoomFragment chatRoomFragment2, String str) {
        this.chatRoomFragment = chatRoomFragment2;
        this.roomId = str;
    }

    @Override
    public void run() {
        try {
            this.chatRoomFragment.hideKeyboard();
            this.chatRoomFragment.showChatRoomProfile(this.roomId);
        } catch (Exception e) {
            // Any exception sets the activity ready again, then gets logged.
            this.chatRoomFragment.setActivityReady(true);
            Logger.logError(e);
        }
    }
}
