/*
 * Confirmation handler that removes one user from a group chat. On confirm it builds a fire
 * request for the room and user, drops the user from the fragment's list and notifies the adapter,
 * then sends the request. The list changes before the server answers, errors are only logged, and
 * cancel does nothing.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.api.GroupChatFireRequest;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.activities.ConfirmCallback2;

class RemoveGroupUserAction implements ConfirmCallback2 {


    final OFGroupChatUserListFragment fragment;
    final User user;

    RemoveGroupUserAction(OFGroupChatUserListFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onConfirm() {

        try {
            GroupChatFireRequest request = new GroupChatFireRequest(fragment.getAppContext());
            request.chatroomId = fragment.chatRoom.getId() + "";
            request.userId = user.getId();

            // The index is read before the removal, because notifyItemRemoved needs the position
            // the row had.
            int index = fragment.users.indexOf(user);
            fragment.users.remove(user);
            fragment.mRecyclerView.getAdapter().notifyItemRemoved(index);
            request.execute(new RemoveUserCallback(this));

        } catch (Exception e) {
            Logger.logError(e);
        }


    }

    @Override
    public void onCancel() {
        // Do nothing
    }
}
