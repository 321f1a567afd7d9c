/*
 * Deferred action that opens a chat room for one suggested user on the people-suggestions
 * fragment; any exception from that call is logged and does not propagate out of run.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.User;

class ApplySuggestionRunnable implements Runnable {
    final OFPeopleSuggestionsFragment fragment;
    final User suggestion;

    ApplySuggestionRunnable(OFPeopleSuggestionsFragment fragment, User suggestion) {
        this.fragment = fragment;
        this.suggestion = suggestion;
    }

    @Override
    public void run() {
        try {
            fragment.openChatRoomForUser(suggestion);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
