/*
 * Feed adapter for the profile page. It always shows a profile header row and takes its data from
 * the controller: the posts list when pageType is 1 and the likes list when pageType is 2. Bind,
 * footer, search and refresh hooks from the base adapter are forwarded to controller methods, so
 * the adapter holds no list state of its own.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;
import android.widget.ImageView;

import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.adapters.OFFeedRecyclerAdapter;
import com.cyberen.onefifty.ui.widget.OFRecyclerView;

class ProfileFeedAdapter extends OFFeedRecyclerAdapter {
    final OFProfilePageController controller;

    ProfileFeedAdapter(OFProfilePageController controller, OFRecyclerView recyclerView) {
        super(recyclerView);
        this.controller = controller;
    }

    @Override
    public boolean hasProfileHeader() {
        // Always true, so every position is offset by one header row in getItem.
        return true;
    }

    @Override
    public void onBindItemImage(Post item, ImageView imageView) {
        controller.openPost(item);
    }

    @Override
    public void onBindProfileImage(User item, ImageView imageView) {
        controller.openUserFragment(item);
    }

    @Override
    public void onBindItemView(Post item, View view) {
        controller.openPostDelayed(item);
    }

    @Override
    public void onBindItemExtra(Post item, View view) {
        controller.openPostAfterDelay(item);
    }

    @Override
    public Post getItem(int position) {
        Post item = null;
        if (hasProfileHeader()) {
            int index = position - 1;  // first item is the header
            if (index >= 0) {
                if (controller.pageType == 1) {
                    if (controller.posts.size() > index) {
                        item = controller.posts.get(index);
                    }
                } else if (controller.pageType == 2) {
                    if (controller.likes.size() > index) {
                        item = controller.likes.get(index);
                    }
                }
            }
        } else if (controller.posts.size() > position) {
            item = controller.posts.get(position);
        }

        return item;
    }

    @Override
    public int getDataCount() {
        if (controller.pageType == 1) {
            return controller.posts.size();
        } else if (controller.pageType == 2) {
            return controller.likes.size();
        }
        return 0;
    }

    @Override
    public boolean isOwnProfile() {
        return controller.isOwnProfile;
    }

    @Override
    public User getProfile() {
        return controller.user;
    }

    @Override
    public boolean showChatButton() {
        return false;
    }

    @Override
    public void onFooterShown() {
        // Showing the footer asks the controller to schedule a reload.
        controller.reloadDelayed();
    }

    @Override
    public void onBindProfile(User profile) {
        controller.openUserProfile(profile);
    }

    @Override
    public void onSearchQuery(String query) {
        controller.openProfileById(query);
    }

    @Override
    public void onRefreshStarted() {
        controller.reloadChatsDelayed();
    }

    @Override
    public void onRefreshFinished() {
        controller.reloadInboxDelayed();
    }

    @Override
    public int getSelectedTab() {
        return controller.pageType;
    }
}
