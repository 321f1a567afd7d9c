package com.cyberen.onefifty.core.cache.store;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.ui.activities.OFInstagramAuthActivity;

import org.apache.http.Header;

import java.util.Map;

/**
 * Instagram sign-in (OAuth implicit flow). authorize shows Instagram's login page in
 * OFInstagramAuthActivity, which ends at the get150:// redirect; onActivityResult takes the access
 * token from the redirect, reads the account from Instagram and hands both to the callback. One
 * sign-in at a time: a new one replaces the callback of the previous.
 */
public class InstagramAuth {

    static final int REQUEST_CODE = 0x1A57;

    private static final String CLIENT_ID = "YOUR_INSTAGRAM_CLIENT_ID";
    private static final String REDIRECT_URI = "get150://instagram-auth";

    private InstagramCallback callback;

    public void authorize(Activity activity, InstagramCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(activity, OFInstagramAuthActivity.class);
        intent.putExtra("KEY_AUTH_URL", "https://api.instagram.com/oauth/authorize/?client_id=" + CLIENT_ID
                + "&redirect_uri=" + REDIRECT_URI + "&response_type=token");
        intent.putExtra("KEY_REDIRECT_CHECK_VALUE", REDIRECT_URI);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Same sign-in as authorize (used to link an account from the settings). */
    public void login(Activity activity, InstagramCallback callback) {
        authorize(activity, callback);
    }

    /**
     * Receives every activity result of the main activity; only the result of the sign-in page
     * is handled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        InstagramCallback cb = callback;
        callback = null;

        String accessToken = data == null ? null : data.getStringExtra("access_token");
        if (resultCode == Activity.RESULT_OK && accessToken != null) {
            new AsyncHttpClient().get("https://api.instagram.com/v1/users/self/?access_token=" + accessToken,
                    new UserInfoHandler(accessToken, cb));
        } else {
            cb.onError(data == null ? null : data.getStringExtra("error_description"));
        }
    }

    /**
     * Reads the account ({"data": {"id", "username", "profile_picture"}}) of the access token.
     */
    static class UserInfoHandler extends AsyncHttpResponseHandler {
        final String accessToken;
        final InstagramCallback callback;

        UserInfoHandler(String accessToken, InstagramCallback callback) {
            this.accessToken = accessToken;
            this.callback = callback;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            InstagramUser user = new InstagramUser();
            try {
                Map response = new Gson().fromJson(new String(responseBody, "UTF-8"), Map.class);
                Map data = (Map) response.get("data");
                user.userId = JsonMapper.getString(data, "id");
                user.username = JsonMapper.getString(data, "username");
                user.profilePicture = JsonMapper.getString(data, "profile_picture");
                user.accessToken = accessToken;
            } catch (Exception e) {
                Logger.logError(e);
                callback.onError(e.getMessage());
                return;
            }
            callback.onUserInfo(user);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            callback.onError(error == null ? null : error.getMessage());
        }
    }
}
