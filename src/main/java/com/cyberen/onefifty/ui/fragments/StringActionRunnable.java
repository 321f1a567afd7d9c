package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

/**
 * Starts a search for the held text; errors are logged, not thrown.
 */
class StringActionRunnable
        implements Runnable
{
    final OFCommentsFragment fragment;
    final String text;

    StringActionRunnable(OFCommentsFragment fragment, String text)
    {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run()
    {
        try
        {
            fragment.initiateSearch(text);
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }
}
