/*
 * When run, opens the stored user's profile through OFGroupChatUserListFragment.openUserProfile,
 * logging any exception instead of throwing it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.User;

class UserDeleteRunnable implements Runnable {
    final OFGroupChatUserListFragment fragment;
    final User user;

    UserDeleteRunnable(OFGroupChatUserListFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void run() {
        try {
            fragment.openUserProfile(user);
        } catch (Exception x) {
            Logger.logError(x);
        }
    }
}
