package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.User;

/**
 * Carries a User from scheduleOpenItem to the main thread and opens that user's profile through
 * openProfile, which ignores a null user; exceptions are logged and dropped.
 */
class DelayedOpenItemRunnable implements Runnable
{
    final LikesDetailFragment fragment;
    final User item;


    DelayedOpenItemRunnable(final LikesDetailFragment fragment, final User item)
    {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run()
    {
        try
        {
            fragment.openProfile(item);
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }
}
