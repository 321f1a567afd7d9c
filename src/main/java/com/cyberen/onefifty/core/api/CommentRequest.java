/*
 * Posts a comment to /150.api/comment/{postId} with optional text, a JPEG image sent as Base64, a
 * mention and an emoticon. The public fields are set before the request runs. After a Map reply,
 * the parsed comment is left in the comment field, and a parse error is only logged.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.Comment;
import com.cyberen.onefifty.core.json.JsonMapper;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class CommentRequest extends ApiRequest {
    public String postId;
    public Bitmap image;
    public String contents;
    public String mention;
    public String emoticon;
    public Comment comment;

    public CommentRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        // postId is joined into the path as is, so a null postId yields the literal segment
        // "null".
        return "/150.api/comment/" + postId;
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (contents != null) {
            fields.put("contents", contents);
        }
        if (image != null) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Quality 100 keeps full JPEG quality, and NO_WRAP keeps the Base64 text on one
                // line. If encoding throws, the error is logged and the image key is left out, so
                // the comment still goes with its other fields.
                image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                fields.put("image", Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        if (mention != null) {
            fields.put("mention", mention);
        }
        if (emoticon != null) {
            fields.put("emoticon", emoticon);
        }
        return fields;
    }

    @Override
    protected void parseResponse(Object response) {
        if (response instanceof Map) {
            try {
                comment = JsonMapper.parseComment((Map<String, Object>) response);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }
}
