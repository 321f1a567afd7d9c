package com.cyberen.onefifty.ui.fragments.page;

import android.support.v4.widget.bx;

/**
 * The constructor is private, so instances come only from create. a() calls the controller's
 * refreshChatList.
 */
final class ChatListRefreshListener implements bx {
  private final OFChatListPageController controller;

  private ChatListRefreshListener(OFChatListPageController controller) {
    this.controller = controller;
  }

  public static bx create(OFChatListPageController controller) {
    return new ChatListRefreshListener(controller);
  }

  @Override
  public void a() {
    controller.refreshChatList();
  }
}
