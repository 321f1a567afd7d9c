package com.cyberen.onefifty.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener
{
    final OFCommentsFragment fragment;

    SwipeRefreshListener(OFCommentsFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Pull-to-refresh triggers nothing; the handler body is empty.
     */
    @Override
    public void onRefresh()
    {
    }
}
