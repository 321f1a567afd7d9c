/*
 * Base for every API call in this package: a subclass supplies a path and a parameter map, and
 * this class sends that map as a JSON payload, signs it, picks the host and decodes the reply.
 * populateParams serializes buildParams() with Gson. When shouldSign() is true it also adds
 * user_id, salt and a SHA-256 hash over the path, the cached secret, the salt and the payload.
 * onResponse reads error_code; on success it hands the inner JSON payload to the subclass's
 * parseResponse, and otherwise it throws an exception carrying a localized message. wrapException
 * turns failures that are not API errors into a generic server error, after sending a
 * DeviceLogRequest report.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback;
import com.cyberen.lib.core.http.RequestException;
import com.cyberen.common.core.network.WrappedException;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ServerConfig;
import com.cyberen.onefifty.core.api.exception.ApiException;
import com.cyberen.onefifty.core.api.exception.ApiExceptionBase;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.json.JsonMapper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.Map;
import java.util.Random;

public abstract class ApiRequest extends AsyncRequest {
    /**
     * A random 16-character letter-and-digit value made once per request object. It is both sent
     * as salt and mixed into the hash, so both uses must read this one field.
     */
    private String salt;
    /**
     * Set by onResponse from the reply's error_code; it stays null until a response has been
     * handled.
     */
    private String errorCode;
    /**
     * Resolved by onResponse: empty on success, otherwise the localized or server-supplied text.
     */
    private String errorMessage;

    public ApiRequest(Context context) {
        super(context);
        salt = generateSalt();
    }

    /**
     * Builds 16 characters by first picking a class with nextInt(3) and then a character within
     * it. For example, type 1 with nextInt(26)=2 gives 65+2, the letter C.
     */
    private String generateSalt() {
        // This initial value is never appended, because nextInt(3) yields only 0, 1 or 2 and every
        // case overwrites ca.
        char ca = '0';
        final int size = 16;
        StringBuffer sb = new StringBuffer(size);
        Random r = new Random();
        int type;
        for (int i = 0; i < size; i++) {
            type = r.nextInt(3);
            switch (type) {
                case 0:
                    ca = (char) (r.nextInt(10) + 48); // numeric 0 - 9
                    break;
                case 1:
                    ca = (char) (r.nextInt(26) + 65); // upper case letter A - Z
                    break;
                case 2:
                    ca = (char) (r.nextInt(26) + 97); // lower case letter a - z
                    break;
            }
            sb.append(ca);
        }
        return sb.toString();
    }

    public String getClient() {
        return salt;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public int getTimeout() {
        return 60000;
    }

    @Override
    protected String getScheme() {
        return isSecure() ? "https" : "http";
    }

    /**
     * Secure requests use hosts[1] and the others use hosts[0]; getScheme makes the same isSecure
     * choice, so scheme and host stay paired.
     */
    @Override
    protected String getAuthority() {
        if (isSecure()) {
            return ServerConfig.hosts[1];
        } else {
            return ServerConfig.hosts[0];
        }
    }

    protected abstract Map<String, String> buildParams();

    @Override
    protected void populateParams(Map<String, String> params) {
        Gson gson = new Gson();
        // The parameters are serialized once, and the same string is both hashed and sent, so the
        // signed text matches the payload exactly.
        String originalParams = gson.toJson(buildParams());
        String clientSalt = getClient();
        String userId = getUserIdentifier(getContext());
        // When no identifier is cached, userId is null and getSecretFor returns null as well.
        String secret = getSecretFor(getContext(), userId);

        if (shouldSign()) {
            // The hash input is path, then secret, then salt, then payload; changing the order or
            // any part changes the resulting hash.
            String hash = sha256Hex(getPath() + secret + clientSalt + originalParams);
            params.put("user_id", userId);
            params.put("hash", hash);
            params.put("salt", clientSalt);
            params.put("payload", originalParams);
        } else {
            // Unsigned requests carry only the payload, with no user_id, hash or salt.
            params.put("payload", originalParams);
        }
    }

    /**
     * Returns the first cached value in this order: the Facebook id as is, the Twitter id prefixed
     * with t, the Instagram id prefixed with i, then uid150 as is. For example, with no Facebook
     * id and a Twitter id of 42, the result is t42. Returns null when none of these is cached.
     */
    public static String getUserIdentifier(Context context) {
        if (AppCache.getInstance().getFbId(context) != null) {
            return AppCache.getInstance().getFbId(context);
        } else {
            if (AppCache.getInstance().getTwitterId(context) != null) {
                return "t" + AppCache.getInstance().getTwitterId(context);
            } else {
                if (AppCache.getInstance().getInstaId(context) != null) {
                    return "i" + AppCache.getInstance().getInstaId(context);
                } else {
                    if (AppCache.getInstance().getUid150(context) != null) {
                        return AppCache.getInstance().getUid150(context);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Every non-null identifier gets the same cached secret; only a null identifier yields null.
     */
    public static String getSecretFor(Context context, String userId) {
        if (userId == null) {
            return null;
        }
        return AppCache.getInstance().getSecret150(context);
    }

    /**
     * Hashes the string's bytes in the platform default encoding. It returns null if SHA-256 is
     * unavailable, because that exception is only printed.
     */
    protected String sha256Hex(String data) {
        MessageDigest md;
        String hash = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.update(data.getBytes());

            byte byteData[] = md.digest();

            // convert the byte to hex format
            StringBuffer sb = new StringBuffer();
            // Adding 0x100 forces three hex digits, and substring(1) keeps the last two, so each
            // byte gives exactly two digits with any leading zero. For example, 0x0a becomes 266,
            // hex 10a, then 0a; byte -1 masks to 255, becomes 1ff, then ff.
            for (int i = 0; i < byteData.length; i++)
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
            hash = sb.toString();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * The default signs every request; returning false sends the payload alone.
     */
    protected boolean shouldSign() {
        return true;
    }

    protected boolean isSecure() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResponse(String entity) {
        try {
            Gson gson = new Gson();

            // Gson parses the untyped reply into nested maps and lists. A reply that is not a JSON
            // object fails this cast and ends up wrapped in WrappedException.
            Map<String, Object> jsonMap = (Map<String, Object>) gson.fromJson(entity, Object.class);
            if (Logger.isDebugEnabled()) {
                Logger.logDebug("#### " + getPath() + " api result : " + entity);
            }
            errorCode = JsonMapper.getText(jsonMap, "error_code");
            // Only error code 200000 counts as success; any other value, including a missing one,
            // takes the error branch.
            if ("200000".equals(errorCode)) {
                errorMessage = "";
                Object payload = jsonMap.get("payload");
                if (payload != null) {
                    // The payload must be a string that itself contains JSON, and it is parsed a
                    // second time. A payload of any other type is ignored, and parseResponse is
                    // not called.
                    if (payload instanceof String) {
                        String j = (String) payload;
                        Object jsonMapPayload = gson.fromJson(j, Object.class);
                        parseResponse(jsonMapPayload);
                    }

                }
            } else {
                // This local variable shadows the field; it is copied into the field once it has
                // been resolved.
                String errorMessage = lookupErrorMessage(errorCode);
                // Falls back to the server's error_msg when no resource matches the code or the
                // code is missing, and then to the generic unknown-error string.
                if (errorMessage == null || errorCode == null || "null".equals(errorCode)) {
                    errorMessage = JsonMapper.getString(jsonMap, "error_msg");
                    if (errorMessage == null) {
                        errorMessage = getContext().getString(R.string.error_message_unknown);
                    }
                }
                this.errorMessage = errorMessage;

                // Codes 403500 and 403600 raise ApiException; every other failure code raises
                // ApiExceptionBase.
                if ("403500".equals(errorCode) || "403600".equals(errorCode)) {
                    throw new ApiException(errorMessage);
                } else {
                    throw new ApiExceptionBase(errorMessage);
                }
            }
        }
        catch (Exception e) {
            Logger.logDebug("##### " + e);
            // ApiExceptionBase instances are rethrown unchanged so their message survives.
            // Anything else, such as a parse or cast failure, is wrapped in WrappedException.
            if (e instanceof ApiExceptionBase) {
                throw (ApiExceptionBase) e;
            }
            throw new WrappedException(e);
        }
    }

    /**
     * A hook for subclasses that onResponse calls only on success, with the decoded inner payload.
     * That payload may be a map, a list or another JSON value.
     */
    @SuppressWarnings("unused")
    protected void parseResponse(Object jsonMapPayload) throws ParseException {
        // do nothing by default
    }

    /**
     * Looks up the string resource named error_message_ followed by the code; for example, code
     * 403500 looks up error_message_403500. getIdentifier returns 0 when no such resource exists,
     * and that case yields null.
     */
    private String lookupErrorMessage(String code) {
        String messageId = "@string/error_message_" + code;
        Resources res = getContext().getResources();
        int id = res.getIdentifier(messageId, "string", getContext().getPackageName());
        if (id > 0) {
            return getContext().getResources().getString(id);
        }
        return null;
    }

    @Override
    protected String describeException(Exception e) {
        return e == null ? "" : e.getMessage();
    }

    /**
     * ApiExceptionBase errors pass through unchanged. Any other failure is reported to the server
     * and replaced by a generic unable-to-access-server error.
     */
    @Override
    public RequestException wrapException(Exception e) {
        Logger.logError(e);
        RequestException result;
        if (e instanceof ApiExceptionBase) {
            result = (ApiExceptionBase) e;
        } else {
            // send log to the server
            String requestPath = getPath();
            String responseBody = getResponse();
            // A failing DeviceLogRequest does not report itself, so a failed log request does not
            // start yet another log request.
            if (!(this instanceof DeviceLogRequest)) {
                DeviceLogRequest level = new DeviceLogRequest(getContext());
                level.contents = String.format("## android ## %s ## %s ## %s ## [%s] ##",
                                               "1.7.5", requestPath,
                                               e.toString(),
                                               responseBody);
                // The log request is sent with a null callback, so its outcome is not observed
                // here.
                level.execute((RequestCallback) null);
            }

            result = new RequestException(
                    getContext().getString(R.string.error_message_unable_to_access_server_title),
                    getContext().getString(R.string.error_message_unable_to_access_server_desc));
        }
        return result;
    }

    /**
     * Unlike wrapException, this always returns the generic server error and sends no log.
     */
    @Override
    public RequestException toRequestException(Exception e) {
        Logger.logError(e);
        return new RequestException(
                getContext().getString(R.string.error_message_unable_to_access_server_title),
                getContext().getString(R.string.error_message_unable_to_access_server_desc));
    }

}
