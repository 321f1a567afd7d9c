/*
 * Posts a message to a group chat room over a secure request, then reconciles the server's copy
 * with the local store. buildParams sends either a Base64 JPEG image or the text contents, plus
 * optional type, tag and emoticon. parseResponse parses the returned message and marks it sent. It
 * then either swaps in the row already stored or inserts the new one, and finally records the
 * fourth ad-tracking stage.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.cache.AdTracker;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFGroupChatMessageDao;
import com.cyberen.onefifty.core.json.JsonMapper;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class GroupChatWriteRequest extends ApiRequest {
    public String chatroomId;
    public String type;
    public String contents;
    public String emoticon;
    public String tag;
    public GroupChatMessage message;
    public Bitmap image;

    public GroupChatWriteRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/groupchat/write";
    }

    @Override
    protected boolean isSecure() {
        return true;
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (chatroomId != null) {
            fields.put("id_chatroom", chatroomId);
        }
        if (type != null) {
            fields.put("type", type);
        }

        // The image takes precedence, so when both image and contents are set, contents is dropped
        // from the request. If JPEG encoding fails, neither field is sent.
        if (this.image != null) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                this.image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                fields.put("image", Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                Logger.logError(e);
            }
        } else if (this.contents != null) {
            fields.put("contents", this.contents);
        }

        if (tag != null) {
            fields.put("tag", tag);
        }
        if (emoticon != null) {
            fields.put("emoticon", emoticon);
        }
        return fields;
    }

    @Override
    protected void parseResponse(Object data) {
        try {
            if (data instanceof Map) {
                message = JsonMapper.parseGroupMessage((Map<String, Object>) data);
                // The message is marked sent before the store lookup, so a newly inserted row is
                // saved as sent.
                message.setIsSended(true);

                if (AppCache.getInstance().getGroupChatMessageDao() != null) {
                    // Use the stored copy if this message is already saved, otherwise insert it
                    GroupChatMessage storedMessage = (GroupChatMessage) AppCache.getInstance().getGroupChatMessageDao()
                            .queryBuilder().where(OFGroupChatMessageDao.Properties.IdChatRoom.eq(message.getIdChatRoom()), new de.greenrobot.dao.query.WhereCondition[0])
                            .where(OFGroupChatMessageDao.Properties.Id.eq(message.getId()), new de.greenrobot.dao.query.WhereCondition[0]).limit(1).build().unique();
                    // The lookup matches room id and message id together and stops at one row.
                    // When a match exists, the stored object replaces the parsed one, and the sent
                    // flag set above is not carried over to it.
                    if (storedMessage != null) {
                        message = storedMessage;
                    } else {
                        AppCache.getInstance().getGroupChatMessageDao().insertOrReplace(message);
                    }
                }
            }
            // Tracking runs even when the reply is not a Map. It is skipped if parsing or the
            // store throws, since it sits inside the same try.
            AdTracker.trackLtvStage4(getContext());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
