/*
 * Runs openLikes once the 400 ms delay posted by onLikeClicked has passed, and logs any exception
 * instead of rethrowing it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class DelayedLikesRunnable implements Runnable
{
    final LikesDetailFragment fragment;

    DelayedLikesRunnable (final LikesDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        try
        {
            fragment.openLikes();
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }
}
