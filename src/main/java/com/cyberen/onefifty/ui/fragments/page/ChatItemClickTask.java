/*
 * Captures a row position and its view, and when run hands both to the controller's
 * openChatRoomSafely. The constructor is private, so instances come only from the static create
 * method.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

final class ChatItemClickTask implements Runnable {
    private final OFChatListPageController controller;
    private final int position;
    private final View itemView;

    private ChatItemClickTask(
            OFChatListPageController controller, int position, View view) {
        this.controller = controller;
        this.position = position;
        this.itemView = view;
    }

    public static Runnable create(
            OFChatListPageController controller, int position, View view) {

        return new ChatItemClickTask(controller, position, view);
    }

    @Override
    public void run() {
        this.controller.openChatRoomSafely(this.position, this.itemView);
    }
}
