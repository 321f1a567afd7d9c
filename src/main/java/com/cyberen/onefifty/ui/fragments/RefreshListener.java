/*
 * Reloads the first page of likers when LikersFragment's swipe refresh is pulled, logging any
 * exception instead of letting it escape the refresh callback.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import com.cyberen.logging.Logger;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LikersFragment fragment;

    RefreshListener(LikersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        try {
            fragment.loadFirstPage();
        } catch (Exception x) {
            Logger.logError(x);
        }
    }
}
