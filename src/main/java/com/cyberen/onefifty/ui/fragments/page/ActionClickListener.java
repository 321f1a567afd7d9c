/*
 * Forwards each click to the page controller's close-button handler, passing along the clicked
 * view unchanged.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

class ActionClickListener implements android.view.View.OnClickListener {

    final OFInboxPageController pageController;

    ActionClickListener(final OFInboxPageController _controller) {
        pageController = _controller;
    }

    @Override
    public void onClick(final View _view) {
        pageController.onCloseClicked(_view);
    }

}
