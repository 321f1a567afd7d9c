package com.cyberen.onefifty.ui.fragments;

import android.view.View;

/**
 * Click handler that toggles the emoticon panel on the comments screen.
 */
class EmoticonToggleClickListener
        implements View.OnClickListener
{
    final OFCommentsFragment fragment;

    EmoticonToggleClickListener(OFCommentsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.toggleEmoticonPanel();
    }
}
