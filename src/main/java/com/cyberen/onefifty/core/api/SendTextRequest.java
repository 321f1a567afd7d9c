package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Marks received one-to-one messages as read. messageIds is a comma list of ids; messageId names
 * a single message.
 */
public class SendTextRequest extends ApiRequest {
    public String messageIds;
    public String messageId;

    public SendTextRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/chat/read";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (messageIds != null) {
            fields.put("message_ids", messageIds);
        } else if (messageId != null) {
            fields.put("message_ids", messageId);
        }
        return fields;
    }
}
