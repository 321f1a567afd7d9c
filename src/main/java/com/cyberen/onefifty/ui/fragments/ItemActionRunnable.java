/*
 * Shows the comment menu for the held comment when run; any exception is logged rather than
 * thrown, so a failing menu does not escape the runnable.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.Comment;

class ItemActionRunnable
        implements Runnable
{
    final CommentFragment fragment;
    final Comment item;

    ItemActionRunnable(CommentFragment fragment, Comment item)
    {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run()
    {
        // Show the post menu
        try
        {
            fragment.showCommentMenu(item);
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }
}
