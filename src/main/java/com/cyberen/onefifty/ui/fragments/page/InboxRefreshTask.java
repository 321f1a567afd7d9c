package com.cyberen.onefifty.ui.fragments.page;

import com.a.a.a_2;
import com.a.a.d;
import com.cyberen.logging.Logger;

class InboxRefreshTask implements d {
    final OFInboxPageController controller;

    InboxRefreshTask(OFInboxPageController controller) {
        this.controller = controller;
    }

    @Override
    public void a() {
        try {
            // Blocks this thread for 2.5 seconds; an interrupt is only logged before continuing.
            Thread.sleep(2500);
        } catch (InterruptedException ex) {
            Logger.logError(ex);
        }

        // continue on the main thread
        a_2.a(new InboxRefreshUiTask(this));
    }
}
