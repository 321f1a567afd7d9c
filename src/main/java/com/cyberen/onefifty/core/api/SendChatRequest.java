package com.cyberen.onefifty.core.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;
import com.cyberen.onefifty.core.json.JsonMapper;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a one-to-one message, text or photo, to receiverId. roomKey comes back as the message
 * tag, so the socket echo of this message can be told apart. The stored message comes back in
 * message.
 */
public class SendChatRequest extends ApiRequest {
    public String receiverId;
    public String type;
    public String text;
    public Bitmap image;
    public String roomKey;
    public String emoticon;
    public OFChatMessage message;

    public SendChatRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/chat/send";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (receiverId != null) {
            fields.put("id_receiver", receiverId);
        }
        if (type != null) {
            fields.put("type", type);
        }
        if (text != null) {
            fields.put("contents", text);
        }
        if (image != null) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                fields.put("image", Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        if (roomKey != null) {
            fields.put("tag", roomKey);
        }
        if (emoticon != null) {
            fields.put("emoticon", emoticon);
        }
        return fields;
    }

    @Override
    protected void parseResponse(Object response) throws ParseException {
        if (response instanceof Map) {
            message = JsonMapper.parseMessage((Map<String, Object>) response);
        }
    }
}
