/*
 * Callback for the group read request that ChatRefreshTask sends. Both outcomes reload the room's
 * group messages, so a failed request still shows what is stored.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;

class SyncCallback extends RequestCallback2 {
    final ChatRefreshTask outer;

    SyncCallback(final ChatRefreshTask outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        this.outer.fragment.loadGroupMessages(true);
    }

    @Override
    public void onFailure(AsyncRequest request, Exception e) {
        this.outer.fragment.loadGroupMessages(true);
    }
}
