/*
 * Runnable built only through its static factory; running it asks the controller to show people
 * suggestions through showPeopleSuggestionsSafely.
 */
package com.cyberen.onefifty.ui.fragments.page;

final class ChatListRefreshTask implements Runnable {

    private final OFChatListPageController controller;

    private ChatListRefreshTask(OFChatListPageController controller) {
        this.controller = controller;
    }

    public static Runnable create(OFChatListPageController controller) {
        return new ChatListRefreshTask(controller);
    }

    @Override
    public void run() {
        this.controller.showPeopleSuggestionsSafely();
    }
}
