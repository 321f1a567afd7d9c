/*
 * Opens the profile of the liker captured at construction through LikersFragment.showLiker,
 * logging any exception instead of throwing it from the handler callback.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.User;

class OpenLikerRunnable implements Runnable {
    final LikersFragment fragment;
    final User feedItem;

    OpenLikerRunnable(LikersFragment fragment, User feedItem) {
        this.fragment = fragment;
        this.feedItem = feedItem;
    }

    @Override
    public void run() {
        try {
            fragment.showLiker(feedItem);
        } catch (Exception x) {
            Logger.logError(x);
        }
    }
}
