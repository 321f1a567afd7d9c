/*
 * Runnable that reloads the first page of likes and then clears pendingRefresh. If loadFirstPage
 * throws, the exception is logged and pendingRefresh stays set.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;

class ReloadRunnable implements Runnable {

    final OFLikeNewPageController controller;

    ReloadRunnable(OFLikeNewPageController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            controller.loadFirstPage();
            controller.pendingRefresh = false;
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
