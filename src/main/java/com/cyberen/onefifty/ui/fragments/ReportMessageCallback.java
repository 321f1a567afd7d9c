/*
 * Success handler for the request started by ReportMessageTask. It stamps the task's message as
 * read now, writes it through the chat message DAO and notifies AppCache listeners. No failure
 * override is present, so failures get whatever RequestCallback2 itself does.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.cache.AppCache;

import java.util.Date;

class ReportMessageCallback extends RequestCallback2 {
    final ReportMessageTask parent;

    ReportMessageCallback(ReportMessageTask reportMessageTask) {
        this.parent = reportMessageTask;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        this.parent.message.setReadAt(new Date());
        AppCache.getInstance().getChatMessageDao().update(this.parent.message);
        AppCache.getInstance().notifyStateListeners();
    }
}
