package com.cyberen.onefifty.ui.fragments;

import android.view.View;

/**
 * Passes 1 and 80 to handleGif; differs from the size-two listener only in the first argument.
 */
class MediaSizeOneClickListener
        implements View.OnClickListener
{
    final OFCommentsFragment fragment;

    MediaSizeOneClickListener(OFCommentsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.handleGif(1, 80);
    }
}
