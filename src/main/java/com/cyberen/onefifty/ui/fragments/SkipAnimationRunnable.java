/*
 * Runs 400 ms after a skip tap on the main handler. With a page-state listener set, it navigates
 * back, calls onLoadFinished and leaves the ready flag cleared. Without one, it fades out the
 * like/skip row over 300 ms, sends a SkipRequest for the post and sets the fragment ready at once,
 * without waiting for the reply.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.animation.LinearInterpolator;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.api.SkipRequest;

class SkipAnimationRunnable implements Runnable
{
    final SkipClickListener clickHandler;

    SkipAnimationRunnable(final SkipClickListener clickHandler)
    {
        this.clickHandler = clickHandler;
    }

    @Override
    public void run()
    {
        if (clickHandler.fragment.listener != null)
        {
            try
            {
                clickHandler.fragment.getHostActivity().navigateBack(false);
            }
            catch (Exception e)
            {
                Logger.logError(e);
            }

            // Still called when navigating back threw, because that exception is caught first.
            clickHandler.fragment.listener.onLoadFinished();
        }
        else
        {
            clickHandler.fragment.likeSkipButtonLayout.animate().alpha(0f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
            SkipRequest request = new SkipRequest(clickHandler.fragment.getAppContext());
            request.postId = "" + clickHandler.fragment .post.getId();

            request.execute(new SkipRequestCallback(this));
            clickHandler.fragment.setActivityReady(true);
        }
    }
}
