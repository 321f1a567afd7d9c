/*
 * Refresh listener tied to a comment fragment; its onRefresh has no body, so a pull gesture
 * changes no fragment state.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener
{
    final CommentFragment fragment;

    SwipeRefreshListener(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
    }
}
