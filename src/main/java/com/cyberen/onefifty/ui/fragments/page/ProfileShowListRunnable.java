/*
 * Switches the profile page to the posts list (page type 1), redraws the adapter, and loads posts
 * only when the list is empty. The fragment is marked ready in the finally block, whether or not
 * these steps fail.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;

class ProfileShowListRunnable implements Runnable {
    final OFProfilePageController controller;

    ProfileShowListRunnable(OFProfilePageController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            controller.pageType = 1;
            controller.recyclerView.getAdapter().notifyDataSetChanged();
            if (controller.posts.size() == 0) {
                controller.loadProfilePosts();
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        } finally {
            controller.setFragmentReady(true);
        }
    }
}
