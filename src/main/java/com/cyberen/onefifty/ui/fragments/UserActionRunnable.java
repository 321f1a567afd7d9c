/*
 * Shows the user menu for the held user when run; exceptions are logged rather than thrown, so a
 * failing menu does not escape the runnable.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.User;

class UserActionRunnable
        implements Runnable
{
    final CommentFragment fragment;
    final User user;

    UserActionRunnable(CommentFragment fragment, User user)
    {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void run()
    {
        try
        {
            fragment.showUserMenu(user);
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }
}
