/*
 * Posted with a 400 ms delay by scheduleOpenComments; it opens the comments screen with the stored
 * flag and logs any exception instead of letting it propagate.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class DelayedCommentsFlagRunnable implements Runnable
{
    final LikesDetailFragment fragment;
    final boolean flag;

    DelayedCommentsFlagRunnable(final LikesDetailFragment fragment, final boolean flag)
    {
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public void run()
    {
        try
        {
            fragment.openCommentsScreen(flag);
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }
}
