/*
 * Swipe-to-refresh listener that reloads whichever list is shown: posts through loadProfilePosts
 * for page type 1, and likes through refreshFeed for page type 2. Any other page type starts no
 * load.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.support.v4.widget.SwipeRefreshLayout;

import com.cyberen.logging.Logger;

class ProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OFProfilePageController controller;

    ProfileRefreshListener(OFProfilePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onRefresh() {
        try {
            if (controller.pageType == 1) {
                controller.loadProfilePosts();
            } else if (controller.pageType == 2) {
                controller.refreshFeed();
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
