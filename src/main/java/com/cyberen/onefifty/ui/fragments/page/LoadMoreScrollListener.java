package com.cyberen.onefifty.ui.fragments.page;

import android.support.v7.widget.LinearLayoutManager;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ui.widget.WidgetCallback;

class LoadMoreScrollListener implements WidgetCallback {

    final OFLikeNewPageController controller;

    LoadMoreScrollListener(OFLikeNewPageController controller) {
        this.controller = controller;
    }

    @Override
    public void onTriggered() {
        int position = ((LinearLayoutManager) controller.mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // Loads more only when idle, more is expected and the position from findLastVisibleItemPosition() is the last group.
        // hasMore is cleared first so repeated triggers start one request; the load callbacks set
        // it again.
        if (!controller.loading && controller.hasMore && position == controller.groups.size() - 1) {
            controller.hasMore = false;
            try {
                controller.loadNextPage();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }
}
