package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.core.api.NotificationListRequest;

class ChatCountLoader implements com.arasthel.asyncjob.AsyncJob.OnMainThreadJob {
    final MainTabFragment fragment;

    ChatCountLoader(final MainTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void doInUIThread() {
        final NotificationListRequest request = new NotificationListRequest(fragment.getAppContext());
        // Same 30 as the cutoff where setNotificationCount adds a "+" to the badge text.
        request.limit = "30"; // 카운터 조회.
        request.execute(new ChatCountCallback(this, request));
    }
}
