package com.cyberen.onefifty.core.services;

public interface ShareLinkCallback {
    /**
     * InstaShareCallback passes the tag straight into SharePost.tag.
     */
    public void onShareLink(String tag);
}
