package com.cyberen.onefifty.ui.fragments;

import android.view.View;

/**
 * Passes 1 and 80 to showEmoticonCategory; differs from the size-two listener only in the first argument.
 */
class MediaSizeOneClickListener
        implements View.OnClickListener
{
    final CommentFragment fragment;

    MediaSizeOneClickListener(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.showEmoticonCategory(1, 80);
    }
}
