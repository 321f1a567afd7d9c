/*
 * Fetches a page of notifications, optionally bounded by max_id and limit. Each entry is parsed
 * with JsonMapper, and entries not yet read are counted.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.core.model.Notification2;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationListRequest extends ApiRequest {
    public String maxId;
    public String limit;
    /**
     * Each parse appends to this list and nothing here clears it, so reusing the same object
     * accumulates entries.
     */
    public ArrayList<Notification2> notifications = new ArrayList<Notification2>();
    public int unreadCount;

    public NotificationListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/member/me/noti_v2";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        if (maxId != null) {
            params.put("max_id", maxId);
        }
        if (limit != null) {
            params.put("limit", limit);
        }
        return params;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void parseResponse(Object jsonMapPayload) throws ParseException {
        // The count restarts at zero on every parse and covers only the entries parsed in this
        // call. A payload that is not a list leaves it at 0.
        unreadCount = 0;
        if (jsonMapPayload instanceof List) {
            for (Map<String, Object> map : (List<Map<String, Object>>) jsonMapPayload) {
                Notification2 n = JsonMapper.parseNotification(map);
                // Entries that JsonMapper returns as null are skipped and not counted.
                if (n != null) {
                    notifications.add(n);
                    if (!n.isRead()) {
                        unreadCount++;
                    }
                }
            }
        }
    }
}
