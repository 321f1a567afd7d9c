/*
 * Handles the result of a group chat info request for the chat room fragment. On success it copies
 * the returned info and member list into the fragment, passes the info to the optional listener,
 * and then asks the fragment to refresh its members. On failure it shows the error through the
 * host activity.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.GroupChatInfoRequest;

class ChatMembersLoadCallback extends RequestCallback2 {
    final OFChatRoomFragment fragment;
    final ChatRoomCallback listener;

    ChatMembersLoadCallback(OFChatRoomFragment fragment, ChatRoomCallback listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        GroupChatInfoRequest load = (GroupChatInfoRequest) request;

        fragment.chatRoom = load.info;
        // Clearing before adding replaces the member list, so repeated loads never duplicate
        // members.
        fragment.groupMembers.clear();
        fragment.groupMembers.addAll(load.members);

        if (listener != null) {
            listener.onResult(load.info);
        }

        fragment.notifyMembersChanged();
    }

    @Override
    public void onFailure(AsyncRequest request, Exception e) {
        GroupChatInfoRequest load = (GroupChatInfoRequest) request;

        // Any exception from showing the error is ignored, so this callback never throws.
        try {
            fragment.getHostActivity().showError(e);
        } catch (Exception ex) {
        }
    }
}
