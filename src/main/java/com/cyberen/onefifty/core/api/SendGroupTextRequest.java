package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.onefifty.core.dao.gen.OFChatMessage;
import com.cyberen.onefifty.core.json.JsonMapper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the current state of the one-to-one messages named in messageIds (a comma list), so the
 * read state of sent messages can be shown.
 */
public class SendGroupTextRequest extends ApiRequest {
    public String messageIds;
    public ArrayList<OFChatMessage> messages = new ArrayList<>();

    public SendGroupTextRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/chat/messages";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (messageIds != null) {
            fields.put("message_ids", messageIds);
        }
        return fields;
    }

    @Override
    protected void parseResponse(Object response) throws ParseException {
        // Entries that parse to null (no id) are skipped.
        if (response instanceof List) {
            for (Object object : (List<Object>) response) {
                if (object instanceof Map) {
                    OFChatMessage item = JsonMapper.parseMessage((Map<String, Object>) object);
                    if (item != null) {
                        messages.add(item);
                    }
                }
            }
        }
    }
}
