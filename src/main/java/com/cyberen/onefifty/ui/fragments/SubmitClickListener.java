package com.cyberen.onefifty.ui.fragments;

import android.view.View;

/**
 * Click handler that submits the comment in the input.
 */
class SubmitClickListener
        implements View.OnClickListener
{
    final OFCommentsFragment fragment;

    SubmitClickListener(OFCommentsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.submitComment();
    }
}
