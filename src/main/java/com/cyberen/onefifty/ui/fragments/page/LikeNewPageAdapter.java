/*
 * Binds OFLikeNewPageController's groups to the SuggestionsAdapter base and sends its click events
 * back to the controller. Profile clicks call scrollToItem, post clicks pass a group and item
 * index to showPhoto, and chat clicks call scrollToItemDelayed.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.support.v7.widget.RecyclerView;

import com.cyberen.onefifty.core.model.LikeGroup;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.adapters.SuggestionsAdapter;

class LikeNewPageAdapter extends SuggestionsAdapter {

    final OFLikeNewPageController controller;

    LikeNewPageAdapter(OFLikeNewPageController controller, RecyclerView recyclerView) {
        super(recyclerView);
        this.controller = controller;
    }

    @Override
    public int getItemCount() {
        return controller.groups.size();
    }

    @Override
    public LikeGroup getGroup(int i) {
        // An out-of-range index returns null instead of throwing; with 3 groups, getGroup(3) is
        // null.
        return i >= controller.groups.size() ? null : controller.groups.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The group's own id serves as the item id, and a position past the end gives -1.
        return position >= controller.groups.size() ? -1L : controller.groups.get(position).getId();
    }

    @Override
    public void onProfileClick(User user) {
        controller.scrollToItem(user);
    }

    @Override
    public void onPostClick(int groupIndex, int itemIndex) {
        controller.showPhoto(groupIndex, itemIndex);
    }

    @Override
    public void onChatClick(User user) {
        controller.scrollToItemDelayed(user);
    }
}
