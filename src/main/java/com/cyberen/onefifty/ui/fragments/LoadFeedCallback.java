/*
 * Handles the PostRequest that LoadFeedRunnable sends for LikesDetailFragment. On success it
 * stores the fetched post, starts loading likes, hides the like button on the user's own post,
 * refreshes the counts, slides in the overlay menu and the floating button after 500 ms, chooses
 * which like/skip and popular views to show, and redraws the list. On failure it shows the error,
 * sets the activity ready, and 300 ms later calls the fragment's onHidden through ReloadRunnable.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.PostRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.misc.UiUtils;

class LoadFeedCallback extends RequestCallback2 {
    final LoadFeedRunnable owner;

    LoadFeedCallback(LoadFeedRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AsyncRequest req) {
        PostRequest request = (PostRequest) req;
        // When the fragment had no post, it is set before loadLikes so that loadLikes can read it.
        // Right after, the fetched post replaces the held one whenever the request returned one.
        if (owner.fragment.post == null && request.post != null) {
            owner.fragment.post = request.post;
        }

        owner.fragment.loadLikes();

        if (request.post != null) {
            owner.fragment.post = request.post;
        }
        // The like button is hidden when the post's author id equals the current profile's id.
        if (owner.fragment.post != null && owner.fragment.post.getAuthor() != null &&
                owner.fragment.post.getAuthor().getId().equals(AppCache.getInstance().getCurrentProfile().getId())) {
            owner.fragment.likeButtonContainer.setVisibility(View.GONE);
        }
        owner.fragment.updateCounts();

        // The overlay starts one full height below its place and, after 500 ms, slides up to 0
        // while fading in.
        int ydisplace = owner.fragment.overlayMenuLayout.getHeight();
        owner.fragment.overlayMenuLayout.setTranslationY(ydisplace);
        owner.fragment.overlayMenuLayout.animate()
                .translationY(0.0f).alpha(1.0f)
                .setInterpolator(Interpolators.decelerate())
                .setDuration(300)
                .setStartDelay(500)
                .start();

        if (owner.fragment.post != null) {
            // A post already liked (state 1) hides like/skip when no page listener is set.
            // Otherwise the buttons are shown only when showActions is true; if neither case
            // holds, their visibility is left as it was.
            if (owner.fragment.listener == null && owner.fragment.post.getLikeState() != null &&
                    owner.fragment.post.getLikeState() == 1) {
                owner.fragment.likeSkipButtonLayout.setVisibility(View.GONE);
            } else if (owner.fragment.showActions) {
                owner.fragment.likeSkipButtonLayout.setVisibility(View.VISIBLE);
            }
            // At 90 likes or more, the popular view shows the formatted spread distance. For
            // example, 89 hides it and 90 shows it.
            if (owner.fragment.post.getLikeCount() >= 90) {
                owner.fragment.popularLayout.setVisibility(View.VISIBLE);
                owner.fragment.spreadDistanceTextView.setText(
                        UiUtils.formatDistance(owner.fragment.post.getSpreadDistance()));
            } else {
                owner.fragment.popularLayout.setVisibility(View.GONE);
            }
        }

        // The floating button starts 20dp above its place and drops into position after 500 ms.
        owner.fragment.floatButtonLayout.setTranslationY(
                UiUtils.dpToPx(-20, owner.fragment.getResources()));
        owner.fragment.floatButtonLayout.animate()
                .translationY(0).alpha(1.0f)
                .setDuration(300)
                .setInterpolator(new LinearInterpolator())
                .setStartDelay(500)
                .start();
        owner.fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onFailure(AsyncRequest req, Exception e) {
        owner.fragment.getHostActivity().showError(e);
        owner.fragment.setActivityReady(true);
        owner.fragment.getMainHandler().postDelayed(new ReloadRunnable(this), 300);
    }
}
