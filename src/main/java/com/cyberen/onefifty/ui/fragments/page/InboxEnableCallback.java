/*
 * Completion listener whose only effect is to set the inbox controller's fragment-ready flag to
 * true when notified.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.onefifty.core.callback.OnCompleteListener;

class InboxEnableCallback implements OnCompleteListener {
    final OFInboxPageController controller;

    InboxEnableCallback(OFInboxPageController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete() {
        this.controller.setFragmentReady(true);
    }
}
