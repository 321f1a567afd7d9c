/*
 * Confirm-dialog callback whose confirm replays a close-button click through the controller;
 * cancel does nothing.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.onefifty.ui.activities.ConfirmCallback2;

class RefreshCallback implements ConfirmCallback2 {

    final OFInboxPageController pageController;

    RefreshCallback(final OFInboxPageController _controller) {
        pageController = _controller;
    }

    @Override
    public void onConfirm() {
        // Uses the controller's own closeButton as the clicked view.
        pageController.onCloseClicked(pageController.closeButton);
    }

    @Override
    public void onCancel() {
        // no-op
    }

}
