/*
 * Forwards clicks to the chat-list controller's search-people handler.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

final class ChatListClickListener implements android.view.View.OnClickListener {

    private final OFChatListPageController controller;

    /**
     * The constructor is private, so instances come only from create().
     */
    private ChatListClickListener(final OFChatListPageController _controller) {
        controller = _controller;
    }

    /**
     * Returns the listener typed as the plain OnClickListener interface.
     */
    public static android.view.View.OnClickListener create(final OFChatListPageController _controller) {
        return new ChatListClickListener(_controller);
    }

    @Override
    public void onClick(final View _view) {
        controller.onSearchPeopleClick(_view);
    }
}
