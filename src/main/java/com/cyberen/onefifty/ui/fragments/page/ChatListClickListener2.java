/*
 * Adapts View.OnClickListener to one OFChatListPageController. Each instance holds a single
 * controller, and the factory returns it typed only as the plain listener interface.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

/**
 * Built only through create; passes the clicked view on to onChatButtonClick.
 */
final class ChatListClickListener2 implements View.OnClickListener {

    /**
     * Set once at creation, so every view this listener is attached to reports to the same
     * controller.
     */
    private final OFChatListPageController controller;

    private ChatListClickListener2(OFChatListPageController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(OFChatListPageController controller) {
        return new ChatListClickListener2(controller);
    }

    @Override
    public void onClick(View v) {
        controller.onChatButtonClick(v);
    }
}
