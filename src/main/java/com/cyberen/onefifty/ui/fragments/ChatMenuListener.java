/*
 * Handles the three choices of the chat room's menu dialog for the room's partner. The first
 * choice sends a report request, the second clears the local conversation and sends an untyped
 * request, and the third opens the partner's profile. All three read the partner from
 * fragment.chatRoom. The activityReady flag is shared with the fragment: the second choice sets it
 * and the third clears it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.RequestCallback;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.api.ReportRequest2;
import com.cyberen.onefifty.ui.activities.TriChoiceConfirmCallback;

class ChatMenuListener implements TriChoiceConfirmCallback {
    final OFChatRoomFragment fragment;

    ChatMenuListener(final OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirstChoice() {
        final ReportRequest2 request = new ReportRequest2(this.fragment.getAppContext());
        request.targetUserId = this.fragment.chatRoom.getPartner().getUserId();
        // Only the report sets a type; onSecondChoice sends the same request without one.
        request.type = "report";
        // No callback is passed, so the dialog is hidden at once without waiting for the server.
        request.execute((RequestCallback) null);
        this.fragment.onHidden();
    }

    @Override
    public void onSecondChoice() {
        try {
            // Cached messages are removed and listeners are told before the request, so the room
            // empties in the UI whether or not the request succeeds.
            AppCache.getInstance().removeMessages(this.fragment.chatRoom.getId());
            AppCache.getInstance().notifyStateListeners();

            final ReportRequest2 request = new ReportRequest2(this.fragment.getAppContext());
            request.targetUserId = "" + this.fragment.chatRoom.getPartner().getUserId();
            // DeleteChatMessageCallback then deletes the stored messages with the partner on
            // success and on failure alike.
            request.execute(new DeleteChatMessageCallback(this));
            this.fragment.setActivityReady(true);
            this.fragment.onHidden();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onThirdChoice() {
        // The flag works as a one-shot gate: clearing it before showing the profile makes repeated
        // taps do nothing until something sets it true again, such as onSecondChoice.
        if (this.fragment.isActivityReady()) {
            this.fragment.setActivityReady(false);
            try {
                this.fragment.showUserProfile(this.fragment.chatRoom.getPartner());
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }
}
