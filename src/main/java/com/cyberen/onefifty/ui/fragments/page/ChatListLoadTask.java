/*
 * Runnable that calls the controller's onReady when run, so that step can be queued like any other
 * task.
 */
package com.cyberen.onefifty.ui.fragments.page;

class ChatListLoadTask implements Runnable {
    final OFChatListPageController controller;

    ChatListLoadTask(OFChatListPageController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.onReady();
    }
}
