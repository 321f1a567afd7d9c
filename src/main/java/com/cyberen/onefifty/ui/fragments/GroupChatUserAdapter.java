/*
 * Shows OFGroupChatUserListFragment's users in a list, treating the first row as the manager.
 * Selecting a user calls transferMember and banning a user calls removeMember. Ban controls are
 * offered only when the current profile owns the chat room.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.RecyclerView;

import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.adapters.OFUserListRecyclerAdapter;

class GroupChatUserAdapter extends OFUserListRecyclerAdapter {
    final OFGroupChatUserListFragment fragment;

    GroupChatUserAdapter(OFGroupChatUserListFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public User getUser(int position) {
        User user = null;
        try {
            // Out-of-range positions give null. Any exception, such as a null users list, is
            // swallowed, and null is returned.
            user = fragment.users.size() > position ?
                    fragment.users.get(position) : null;
        } catch (Exception x) {
        }
        return user;
    }

    @Override
    public int getItemCount() {
        return fragment.users != null ? fragment.users.size() : 0;
    }

    @Override
    public boolean isBannable(int position) {
        User myself = AppCache.getInstance().getCurrentProfile();
        // Row 0, the manager, is never bannable. Other rows are bannable only when the room has an
        // owner whose id equals the current profile's id. For example, the owner sees rows 1..n as
        // bannable, while any other member sees none.
        return position != 0 && fragment.chatRoom.getOwner() != null &&
                fragment.chatRoom.getOwner().getId().equals(myself.getId());
    }

    @Override
    public boolean isManager(int position) {
        // Only position decides who the manager is, so the users list must keep the manager first.
        return position == 0;
    }

    @Override
    public void onUserSelected(User user) {
        fragment.transferMember(user);
    }

    @Override
    public void onUserBan(User user) {
        fragment.removeMember(user);
    }
}
