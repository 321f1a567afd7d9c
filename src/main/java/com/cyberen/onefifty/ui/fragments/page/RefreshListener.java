/*
 * Connects the pull-to-refresh gesture to OFLikeNewPageController.loadFirstPage; if starting the
 * load throws, the error is logged rather than passed to SwipeRefreshLayout.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.support.v4.widget.SwipeRefreshLayout;

import com.cyberen.logging.Logger;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final OFLikeNewPageController controller;

    RefreshListener(OFLikeNewPageController controller) {
        this.controller = controller;
    }

    @Override
    public void onRefresh() {
        try {
            controller.loadFirstPage();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
