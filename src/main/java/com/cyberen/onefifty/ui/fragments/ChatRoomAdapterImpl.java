/*
 * Feeds the chat message adapter from the fragment's state. isLoading acts as the switch: for a
 * non-private room every read goes to groupChatMessages, otherwise to chatMessages. User, post,
 * query, empty-text and long-press events go back to fragment methods.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.RecyclerView;

import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.adapters.OFChatRoomAdapter;

class ChatRoomAdapterImpl extends OFChatRoomAdapter {
    final OFChatRoomFragment fragment;

    ChatRoomAdapterImpl(OFChatRoomFragment edit, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = edit;
    }

    @Override
    public User getCurrentUser() {
        return this.fragment.chatRoom.getUser();
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        // A positive size check keeps out-of-range positions from throwing: with 3 group messages,
        // position 3 returns null.
        if (isLoading()) {
            if (this.fragment.groupChatMessages.size() > position) {
                obj = this.fragment.groupChatMessages.get(position);
            }
            return obj;
        } else if (this.fragment.chatMessages.size() <= position) {
            return null;
        } else {
            return this.fragment.chatMessages.get(position);
        }
    }

    @Override
    public int getItemCount() {
        // Uses the same list choice as getItem, so the count and the items come from one list.
        return isLoading() ? this.fragment.groupChatMessages.size() : this.fragment.chatMessages.size();
    }

    @Override
    public void setPost(Post message) {
        this.fragment.postUserUpdate(message);
    }

    @Override
    public void setCurrentUser(User user) {
        this.fragment.postAccountUpdate(user);
    }

    @Override
    public void setEmptyText(String text) {
        this.fragment.postRoomStatus(text);
    }

    @Override
    public void onMessageChanged(OFChatMessage message) {
        // Long-pressing a message opens a dialog whose choice copies that message's text.
        this.fragment.getHostActivity().showMessageMoreDialog(new CopyMessageAction(this, message));
    }

    @Override
    public boolean isLoading() {
        // With no room yet this returns false, so reads fall back to chatMessages.
        return this.fragment.chatRoom != null && !this.fragment.chatRoom.isPrivateChat();
    }

    @Override
    public ChatRoom getRoom() {
        return this.fragment.chatRoom;
    }

    @Override
    public void setQuery(String query) {
        // A query that matches a cached profile name opens that account; anything else is passed
        // on as a room name.
        User user = AppCache.getInstance().findProfileByName(query);
        if (user != null) {
            this.fragment.postAccountUpdate(user);
        } else {
            this.fragment.postRoomName(query);
        }
    }
}
