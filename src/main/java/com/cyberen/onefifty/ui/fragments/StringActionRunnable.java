package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

/**
 * Opens the profile for the held tag; errors are logged, not thrown.
 */
class StringActionRunnable
        implements Runnable
{
    final CommentFragment fragment;
    final String text;

    StringActionRunnable(CommentFragment fragment, String text)
    {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run()
    {
        try
        {
            fragment.showTagMenu(text);
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }
}
