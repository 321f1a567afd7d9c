/*
 * Hands the text from scheduleOpenText to openProfileByName, which drops its first character
 * before opening the profile; exceptions are logged and dropped.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class DelayedOpenNameRunnable implements Runnable
{
    final LikesDetailFragment fragment;
    final String text;


    DelayedOpenNameRunnable(final LikesDetailFragment fragment, final String text)
    {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run()
    {
        try
        {
            fragment.openProfileByName(text);
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }
}
