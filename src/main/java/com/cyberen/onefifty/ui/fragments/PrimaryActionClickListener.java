/*
 * Click handler that clears the fragment's attachments on every click, whatever view was clicked.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class PrimaryActionClickListener
        implements View.OnClickListener
{
    final CommentFragment fragment;

    PrimaryActionClickListener(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.clearAttachments();
    }
}
