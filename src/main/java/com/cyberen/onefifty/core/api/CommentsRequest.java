package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.core.model.Comment;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the comments of a post. Without a limit a page of 20 comments older than firstCommentId
 * comes back; limit and order ask for the newest few instead.
 */
public class CommentsRequest extends ApiRequest {
    public String postId;
    public String firstCommentId;
    public String limit;
    public String order;
    public ArrayList<Comment> comments = new ArrayList<>();

    public CommentsRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/comments/" + postId;
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (firstCommentId != null) {
            fields.put("first_comment_id", firstCommentId);
        }
        if (limit != null) {
            fields.put("limit", limit);
        }
        if (order != null) {
            fields.put("order", order);
        }
        return fields;
    }

    @Override
    protected void parseResponse(Object response) throws ParseException {
        // Entries that parse to null (no id) are skipped.
        if (response instanceof List) {
            for (Object object : (List<Object>) response) {
                if (object instanceof Map) {
                    Comment item = JsonMapper.parseComment((Map<String, Object>) object);
                    if (item != null) {
                        comments.add(item);
                    }
                }
            }
        }
    }
}
