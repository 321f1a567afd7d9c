/*
 * Touch listener for the comment list that prepares the input for typing and stacks the list from
 * its end once it is scrolled down.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import com.cyberen.logging.Logger;

class TouchDismissListener
        implements View.OnTouchListener
{
    final CommentFragment fragment;

    TouchDismissListener(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // On touch, focus the comment input
        // and hide the emoticon panel
        try
        {
            LinearLayoutManager layout = (LinearLayoutManager) fragment.commentList.getLayoutManager();
            // Stacking from the end is set only when the first fully visible row is past position
            // 0.
            if (layout.findFirstCompletelyVisibleItemPosition() > 0)
            {
                layout.setStackFromEnd(true);
            }

            fragment.commentInput.requestFocus();
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }

        // This runs outside the try, so the panel hides even if focusing failed.
        fragment.hideEmoticonPanel();

        // Returning false leaves the touch unconsumed, so the list's own handling still receives
        // it.
        return false;
    }
}
