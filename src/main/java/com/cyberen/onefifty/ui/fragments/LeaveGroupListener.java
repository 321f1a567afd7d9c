/*
 * Handles the two actions of the group chat menu. The first sends a block request for the room
 * without waiting for a result and hides the fragment. The second only opens a confirmation
 * dialog; leaving happens in LeaveConfirmListener once the user confirms.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.res.Resources;

import com.cyberen.lib.core.http.RequestCallback;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.GroupChatBlockRequest;
import com.cyberen.onefifty.ui.activities.ActionCallbacks;

class LeaveGroupListener implements ActionCallbacks {
    final OFChatRoomFragment fragment;

    LeaveGroupListener(final OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirstAction() {
        final GroupChatBlockRequest request = new GroupChatBlockRequest(
                this.fragment.getAppContext());
        request.chatroomId = "" + this.fragment.chatRoom.getId();
        request.execute((RequestCallback) null);

        this.fragment.onHidden();
    }

    @Override
    public void onSecondAction() {
        final Resources res = OFApplication.getInstance().getResources();
        // The dialog text and button label come from the application's resources, and the
        // confirmation is routed to a new LeaveConfirmListener linked back to this listener.
        this.fragment.getHostActivity().showConfirmDialog(res.getString(R.string.dialog_group_chat_leave_alert),
                new LeaveConfirmListener(this), res.getString(R.string.common_leave));
    }
}
