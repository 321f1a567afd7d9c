package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.NotificationListRequest;

class ChatCountCallback extends RequestCallback2 {
    final ChatCountLoader loader;
    final NotificationListRequest request;

    ChatCountCallback(final ChatCountLoader loader, final NotificationListRequest request) {
        super();
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void onSuccess(AsyncRequest response) {
        // 알림 카운트 설정.
        loader.fragment.notificationCount = request.unreadCount;
        loader.fragment.setNotificationCount(loader.fragment.notificationCount);
    }
}
