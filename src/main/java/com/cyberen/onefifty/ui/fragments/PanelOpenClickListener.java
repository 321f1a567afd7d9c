/*
 * Click handler that calls the fragment's openPanelDelayed on every click, whatever view was
 * clicked.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class PanelOpenClickListener
        implements View.OnClickListener
{
    final CommentFragment fragment;

    PanelOpenClickListener(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.openPanelDelayed();
    }
}
