/*
 * Handles the two actions offered for a group chat row. The first sends a group block request for
 * the room by id, with no callback. The second asks for confirmation with a leave dialog whose
 * listener, LeaveConfirmListener, performs the leave using this object's controller and chat item.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.content.res.Resources;

import com.cyberen.lib.core.http.RequestCallback;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.GroupChatBlockRequest;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.ui.activities.ActionCallbacks;

class GroupLeaveActions implements ActionCallbacks {
    final OFChatListPageController controller;
    final ChatRoom chatItem;

    GroupLeaveActions(OFChatListPageController controller, ChatRoom chatItem) {
        this.controller = controller;
        this.chatItem = chatItem;
    }

    @Override
    public void onFirstAction() {

        GroupChatBlockRequest blockReq = new GroupChatBlockRequest(this.controller.getContext());
        // String.valueOf turns the Long id into text; a null id would become the text null.
        blockReq.chatroomId = String.valueOf(this.chatItem.getId());

        blockReq.execute((RequestCallback) null);
    }

    @Override
    public void onSecondAction() {
        // show alert asking if req is confirmed
        Resources resources = OFApplication.getInstance().getResources();
        String leaveMessage = resources.getString(R.string.dialog_group_chat_leave_alert);
        String leaveAction = resources.getString(R.string.common_leave);

        LeaveConfirmListener listener = new LeaveConfirmListener(this);
        this.controller.getActivity().showConfirmDialog(leaveMessage, listener, leaveAction);
    }
}
