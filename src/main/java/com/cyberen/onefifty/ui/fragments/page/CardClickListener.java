/*
 * Forwards each click to the page controller's like handler, passing along the clicked view so the
 * controller can tell which view fired it.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

class CardClickListener implements android.view.View.OnClickListener {

    final OFInboxPageController pageController;

    CardClickListener(final OFInboxPageController _controller) {
        pageController = _controller;
    }

    @Override
    public void onClick(final View _view) {
        pageController.onLikeClicked(_view);
    }

}
