/*
 * Passes an id from scheduleOpenString to openUserDetail, which pushes an ImageShowFragment for a
 * non-null id; exceptions are logged and dropped.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class DelayedOpenStringRunnable implements Runnable
{
    final LikesDetailFragment fragment;
    final String text;


    DelayedOpenStringRunnable(final LikesDetailFragment fragment, final String text)
    {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run()
    {
        try
        {
            fragment.openUserDetail(text);
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }
}
