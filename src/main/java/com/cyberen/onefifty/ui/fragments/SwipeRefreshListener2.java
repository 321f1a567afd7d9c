/*
 * Pull-to-refresh listener that reloads people suggestions through refreshPeople; an exception
 * from that call is logged and not passed back to SwipeRefreshLayout.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import com.cyberen.logging.Logger;

class SwipeRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    final OFPeopleSuggestionsFragment fragment;

    SwipeRefreshListener2(OFPeopleSuggestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        try {
            fragment.refreshPeople();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
