/*
 * When run, asks OFGroupChatUserListFragment to confirm banning the stored user through
 * confirmBanMember, logging any exception instead of throwing it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.User;

class UserSelectRunnable implements Runnable {
    final OFGroupChatUserListFragment fragment;
    final User user;

    UserSelectRunnable(OFGroupChatUserListFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void run() {
        try {
            fragment.confirmBanMember(user);
        } catch (Exception x) {
            Logger.logError(x);
        }
    }
}
