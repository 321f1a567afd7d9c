/*
 * Posted 400 ms after onCommentClicked; it opens the comments screen with the flag false and logs
 * any exception.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class DelayedCommentsRunnable implements Runnable
{
    final LikesDetailFragment fragment;

    DelayedCommentsRunnable (final LikesDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        try
        {
            fragment.openCommentsDefault();
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }
}
