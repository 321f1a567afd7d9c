/*
 * Lists the likers of LikersFragment.feed, reading the fragment's feed on every call, and hands a
 * tapped user to openLikerDelayed.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.RecyclerView;

import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.adapters.OFUserListRecyclerAdapter;

class FeedUserAdapter extends OFUserListRecyclerAdapter {
    final LikersFragment fragment;

    FeedUserAdapter(LikersFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public User getUser(int position) {
        User user = null;
        try {
            // Out-of-range positions give null. Any exception, such as a null liker list, is
            // swallowed, and null is returned instead.
            user = fragment.feed.getLikers().size() > position ?
                    fragment.feed.getLikers().get(position) : null;
        } catch (Exception x) {
        }
        return user;
    }

    @Override
    public int getItemCount() {
        // While no feed is set, the list shows zero rows.
        return fragment.feed != null ? fragment.feed.getLikers().size() : 0;
    }

    @Override
    public void onUserSelected(User user) {
        fragment.openLikerDelayed(user);
    }
}
