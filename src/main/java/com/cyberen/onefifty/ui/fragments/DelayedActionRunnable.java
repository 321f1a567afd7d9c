/*
 * Performs the delayed click action for LikesDetailFragment. When the fragment has a page
 * listener, it navigates back and tells the listener that a load has started. Otherwise it likes
 * the post: it marks the post liked, fades out the like/skip buttons over 300 ms, sends a
 * LikeRequest for the post id with LikeCallback, adds one to the like count and redraws the
 * counts. Only the like path sets the activity ready again.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.animation.LinearInterpolator;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.api.LikeRequest;

class DelayedActionRunnable implements Runnable {
    final DelayedClickListener2 clickListener;

    DelayedActionRunnable(DelayedClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        if (clickListener.fragment.listener != null) {
            try {
                // A failure while navigating back is logged, so onLoadStarted is still reached.
                clickListener.fragment.getHostActivity().navigateBack(false);
            } catch (Exception x) {
                Logger.logError(x);
            }
            clickListener.fragment.listener.onLoadStarted();
        } else {
            clickListener.fragment.post.setLiked(1L);
            clickListener.fragment.likeSkipButtonLayout.animate()
                    .alpha(0)
                    .setDuration(300)
                    .setInterpolator(new LinearInterpolator())
                    .start();
            LikeRequest likeRequest = new LikeRequest(clickListener.fragment.getAppContext());
            likeRequest.targetId = "" + clickListener.fragment.post.getId();
            likeRequest.execute(new LikeCallback(this));

            // The count is raised without waiting for the request's answer.
            clickListener.fragment.post.setLikeCount(clickListener.fragment.post.getLikeCount() + 1);
            clickListener.fragment.updateCounts();
            // Turns the activity-ready flag back on; DelayedClickListener2 cleared it before
            // posting this runnable.
            clickListener.fragment.setActivityReady(true);
        }
    }
}
