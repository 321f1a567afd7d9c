/*
 * Runnable that hides the keyboard and opens the given user's profile.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.User;

class ChatRoomUpdateTask implements Runnable {
    final OFChatRoomFragment chatRoomFragment;
    /**
     * The user whose profile is shown.
     */
    final User update;

    ChatRoomUpdateTask(OFChatRoomFragment chatRoomFragment2, User user) {
        this.chatRoomFragment = chatRoomFragment2;
        this.update = user;
    }

    @Override
    public void run() {
        try {
            this.chatRoomFragment.hideKeyboard();
            this.chatRoomFragment.showUserProfile(this.update);
        } catch (Exception e) {
            // A failure sets the activity ready again and logs the exception.
            this.chatRoomFragment.setActivityReady(true);
            Logger.logError(e);
        }
    }
}
