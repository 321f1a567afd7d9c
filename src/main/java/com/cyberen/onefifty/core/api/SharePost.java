package com.cyberen.onefifty.core.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.core.model.Post;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates a photo post. Composing, the profile picture at sign-up and in edit profile, and the
 * repost from Instagram each fill their own fields; every field is sent only when set. The image
 * is taken from image, or from bitmap when image is not set. The created post comes back in post,
 * and its id in messageId.
 */
public class SharePost extends ApiRequest {
    public Bitmap image;
    public Bitmap bitmap;
    public String content;
    public String title;
    public String tag;
    public String clientTag;
    public String latitude;
    public String longitude;
    public String placeId;
    public String placeName;
    public String count;
    public String firstOption;
    public String secondOption;
    public String timestamp;
    public String shareType;
    public String mode;
    public String postType;
    public String appName;
    public String visibility;

    public Post post;
    public Long messageId;

    public SharePost(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/post/write";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        Bitmap photo = image != null ? image : bitmap;
        if (photo != null) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                fields.put("image", Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        if (content != null) {
            fields.put("contents", content);
        }
        if (title != null) {
            fields.put("title", title);
        }
        if (tag != null) {
            fields.put("tag", tag);
        }
        if (clientTag != null) {
            fields.put("client_tag", clientTag);
        }
        if (latitude != null) {
            fields.put("lat", latitude);
        }
        if (longitude != null) {
            fields.put("lon", longitude);
        }
        if (placeId != null) {
            fields.put("place_id", placeId);
        }
        if (placeName != null) {
            fields.put("place_name", placeName);
        }
        if (count != null) {
            fields.put("count", count);
        }
        if (firstOption != null) {
            fields.put("first_option", firstOption);
        }
        if (secondOption != null) {
            fields.put("second_option", secondOption);
        }
        if (timestamp != null) {
            fields.put("timestamp", timestamp);
        }
        if (shareType != null) {
            fields.put("share_type", shareType);
        }
        if (mode != null) {
            fields.put("mode", mode);
        }
        if (postType != null) {
            fields.put("post_type", postType);
        }
        if (appName != null) {
            fields.put("app_name", appName);
        }
        if (visibility != null) {
            fields.put("visibility", visibility);
        }
        return fields;
    }

    @Override
    protected void parseResponse(Object response) throws ParseException {
        if (response instanceof Map) {
            post = JsonMapper.parsePost((Map<String, Object>) response);
            long id = JsonMapper.getLong((Map<String, Object>) response, "id");
            if (id > 0) {
                messageId = id;
            }
        }
    }
}
