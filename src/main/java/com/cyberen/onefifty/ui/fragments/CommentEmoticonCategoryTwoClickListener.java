/*
 * Click handler that forwards every click to the fragment it was built with; the clicked view is
 * ignored, and the category and count never change.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

/**
 * Shows emoticon category 2, of 80 emoticons.
 */
class CommentEmoticonCategoryTwoClickListener
        implements View.OnClickListener
{
    final CommentFragment fragment;

    CommentEmoticonCategoryTwoClickListener(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.showEmoticonCategory(2, 80);
    }
}
