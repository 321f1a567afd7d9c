/*
 * Scroll callback for the profile list. It loads the next page when the last visible row reaches
 * the end of the active list, then updates the adapter's parallax. Loads are gated by loading and
 * by ready (posts) or initialized (likes). The load callbacks set those flags only after a
 * non-empty page, so paging stops once an empty page arrives.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.support.v7.widget.LinearLayoutManager;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ui.adapters.OFFeedRecyclerAdapter;
import com.cyberen.onefifty.ui.widget.WidgetCallback;

class ProfileScrollListener implements WidgetCallback {
    final OFProfilePageController controller;

    ProfileScrollListener(final OFProfilePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onTriggered() {
        try {
            int lastVisibleItemPosition = ((LinearLayoutManager) controller.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if (controller.pageType == 1) {
                // Example: with 20 posts this fires when position 19 is the last visible row.
                // Clearing ready first stops further scroll events from starting a second load
                // before the response comes back.
                if (!controller.loading && controller.ready && lastVisibleItemPosition == controller.posts.size() - 1) {
                    controller.ready = false;
                    try {
                        // If this throws, ready stays false and updateParallax below still runs.
                        controller.loadMorePosts();
                    } catch (Exception ex) {
                        Logger.logError(ex);
                    }
                }
            } else if (controller.pageType == 2) {
                if (!controller.loading && controller.initialized && lastVisibleItemPosition == controller.likes.size() - 1) {
                    controller.initialized = false;
                    try {
                        controller.loadMoreLikes();
                    } catch (Exception ex) {
                        Logger.logError(ex);
                    }
                }
            }

            // The parallax update has its own try block, so a failure here is logged on its own
            // and does not depend on the paging branch above.
            try {
                OFFeedRecyclerAdapter adapter = (OFFeedRecyclerAdapter) controller.recyclerView.getAdapter();
                adapter.updateParallax(controller.recyclerView);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
