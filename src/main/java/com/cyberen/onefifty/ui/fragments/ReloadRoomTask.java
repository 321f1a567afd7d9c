/*
 * Runnable that hides the keyboard and asks the fragment to highlight the message for the given
 * post.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.Post;

class ReloadRoomTask implements Runnable {
    final OFChatRoomFragment chatRoomFragment;
    final Post event;

    ReloadRoomTask(OFChatRoomFragment chatRoomFragment2, Post post) {
        this.chatRoomFragment = chatRoomFragment2;
        this.event = post;
    }

    @Override
    public void run() {
        try {
            this.chatRoomFragment.hideKeyboard();
            this.chatRoomFragment.highlightMessage(this.event);
        } catch (Exception e) {
            // Failure sets the activity ready again and logs the exception.
            this.chatRoomFragment.setActivityReady(true);
            Logger.logError(e);
        }
    }
}
