/*
 * Click handler that toggles the fragment's emoticon panel on each click, whatever view was
 * clicked.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class EmoticonToggleClickListener
        implements View.OnClickListener
{
    final CommentFragment fragment;

    EmoticonToggleClickListener(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.toggleEmoticonPanel();
    }
}
