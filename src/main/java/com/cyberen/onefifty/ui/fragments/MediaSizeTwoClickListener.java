package com.cyberen.onefifty.ui.fragments;

import android.view.View;

/**
 * Same as MediaSizeOneClickListener but passes 2 as the first argument.
 */
class MediaSizeTwoClickListener
        implements View.OnClickListener
{
    final CommentFragment fragment;

    MediaSizeTwoClickListener(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.showEmoticonCategory(2, 80);
    }
}
