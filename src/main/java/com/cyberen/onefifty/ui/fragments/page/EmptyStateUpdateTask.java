/*
 * Refreshes the chat list and its empty-state views. When the list exists it sorts the cached
 * rooms and redraws every row. An empty cache then fades in the no-data layout and shows the
 * bottom banner; otherwise both are hidden. Any exception is logged so it does not escape run.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.misc.UiUtils;

class EmptyStateUpdateTask implements Runnable {
    final OFChatListPageController controller;

    EmptyStateUpdateTask(OFChatListPageController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            if (this.controller.mRecyclerView != null) {
                // Sorting must come before notifyDataSetChanged because the adapter reads rows
                // straight from the cache by position.
                AppCache.getInstance().sortMessages();
                this.controller.mRecyclerView.getAdapter().notifyDataSetChanged();
            }
            if (AppCache.getInstance().getMessages().size() == 0) {
                this.controller.mNoDataLayout.animate().cancel();
                this.controller.mNoDataLayout.setAlpha(0.0f);
                // The layout starts 30 dp above its place at zero alpha and slides down while
                // fading in over 400 ms.
                this.controller.mNoDataLayout.setTranslationY(
                        -UiUtils.dpToPx(30, this.controller.getResources())
                );
                this.controller.mNoDataLayout.animate()
                        .alpha(1.0f)
                        .translationY(0.0f)
                        .setInterpolator(new LinearInterpolator())
                        .setDuration(400L)
                        .start();

                this.controller.mNoDataBottomBanner.setVisibility(View.VISIBLE);
            } else {
                this.controller.mNoDataLayout.animate().cancel();
                this.controller.mNoDataLayout.setAlpha(0.0f);
                this.controller.mNoDataBottomBanner.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
