/*
 * Click handler that clears the selected photo 300 ms after a click, by posting a DelayedRunnable
 * on the fragment's main handler.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class DelayedClickListener
        implements View.OnClickListener
{
    final CommentFragment fragment;

    DelayedClickListener(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.getMainHandler().postDelayed(new DelayedRunnable(this), 300);
    }
}
