package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Deletes a comment of a post. Both ids go in the path and the body is empty.
 */
public class DeleteCommentRequest extends ApiRequest {
    public String postId;
    public String commentId;

    public DeleteCommentRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/comment/" + postId + "/delete/" + commentId;
    }

    @Override
    protected Map<String, String> buildParams() {
        return new HashMap<>();
    }
}
