/*
 * Wraps a chat list controller in a Runnable, built only through create, whose run reloads the
 * chat rooms by calling resetChatRooms.
 */
package com.cyberen.onefifty.ui.fragments.page;

final class ChatListRefreshRunnable implements Runnable {
    private final OFChatListPageController controller;

    private ChatListRefreshRunnable(OFChatListPageController controller) {
        this.controller = controller;
    }

    public static Runnable create(OFChatListPageController controller) {
        return new ChatListRefreshRunnable(controller);
    }

    @Override
    public void run() {
        controller.resetChatRooms();
    }
}
