package com.cyberen.onefifty.core.services;

import com.cyberen.onefifty.core.api.SharePost;

/* package */
class ShareUploadTask implements Runnable {

    /**
     * Kept so ShareResultListener can reach the service through parent.parent.service.
     */
    final InstaShareCallback parent;
    final SharePost post;

    ShareUploadTask(InstaShareCallback parent, SharePost post) {
        this.parent = parent;
        this.post = post;
    }

    @Override
    public void run() {
        this.post.execute(new ShareResultListener(this));
    }
}
