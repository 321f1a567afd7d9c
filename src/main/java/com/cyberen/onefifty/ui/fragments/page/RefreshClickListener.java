/*
 * Advances the controller to the next card on any click; the clicked view is ignored.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener {

    final OFInboxPageController pageController;

    RefreshClickListener(final OFInboxPageController _controller) {
        pageController = _controller;
    }

    @Override
    public void onClick(final View _view) {
        pageController.onNextCard();
    }

}
