package com.cyberen.onefifty.ui.fragments.page;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * The constructor is private, so instances come only from create. onRefresh() calls the controller's
 * refreshChatList.
 */
final class ChatListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final OFChatListPageController controller;

  private ChatListRefreshListener(OFChatListPageController controller) {
    this.controller = controller;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(OFChatListPageController controller) {
    return new ChatListRefreshListener(controller);
  }

  @Override
  public void onRefresh() {
    controller.refreshChatList();
  }
}
