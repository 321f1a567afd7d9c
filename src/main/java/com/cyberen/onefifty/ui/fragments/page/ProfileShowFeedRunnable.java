/*
 * Switches the profile page to the likes list (page type 2), redraws the adapter, and fetches
 * likes only when none are loaded yet. The finally block marks the fragment ready even when these
 * steps throw.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;

class ProfileShowFeedRunnable implements Runnable {
    final OFProfilePageController controller;

    ProfileShowFeedRunnable(OFProfilePageController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            controller.pageType = 2;
            controller.recyclerView.getAdapter().notifyDataSetChanged();
            Logger.logDebug("##### notify data set changed.");
            if (controller.likes.size() == 0) {
                controller.refreshFeed();
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        } finally {
            controller.setFragmentReady(true);
        }
    }
}
