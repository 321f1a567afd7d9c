/*
 * Starts the PostRequest for LikesDetailFragment. It names the post by the held post's id or,
 * while no post is held, by feedId, and the answer goes to LoadFeedCallback.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.core.api.PostRequest;

class LoadFeedRunnable implements Runnable {
    final LikesDetailFragment fragment;

    LoadFeedRunnable(LikesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PostRequest request = new PostRequest(fragment.getAppContext());
        if (fragment.post != null) {
            request.postId = "" + fragment.post.getId();
        } else {
            request.postId = fragment.feedId;
        }
        request.execute(new LoadFeedCallback(this));
    }
}
