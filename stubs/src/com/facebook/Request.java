// Stand-in for the Facebook SDK 3.x class com.facebook.Request (sign-in SDK, replaced by a plain stand-in
// here). Graph requests are answered locally, for the signed-in user of Session, on the main looper:
// "me" gives the user (id from "onefifty.facebook.userId"; username, name, email, gender, birthday
// (MM/dd/yyyy) and location name from the system properties "onefifty.facebook.<field>" when set) and
// "me/picture" gives {"data":{"url":...}} from "onefifty.facebook.pictureUrl" (an error when unset).
// Any other path, or a session that is not open, gives an error response.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final String graphPath;
    private final Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(session, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(Response response) {
                GraphObject object = response.getGraphObject();
                callback.onCompleted(object == null ? null : new GraphUser(object.getInnerJSONObject()), response);
            }
        });
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Response response = answer();
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private Response answer() {
        if (session == null || !session.isOpened()) {
            return new Response(null, new FacebookRequestError("Session is not open"));
        }
        String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        try {
            if (path.equals("me")) {
                JSONObject user = new JSONObject();
                user.put("id", Session.userId());
                for (String field : new String[]{"username", "name", "email", "gender", "birthday"}) {
                    user.putOpt(field, System.getProperty("onefifty.facebook." + field));
                }
                String location = System.getProperty("onefifty.facebook.location");
                if (location != null) {
                    user.put("location", new JSONObject().put("name", location));
                }
                return new Response(new GraphObject(user), null);
            }
            if (path.equals("me/picture")) {
                String url = System.getProperty("onefifty.facebook.pictureUrl");
                if (url == null) {
                    return new Response(null, new FacebookRequestError("No profile picture"));
                }
                JSONObject data = new JSONObject().put("url", url).put("is_silhouette", false);
                return new Response(new GraphObject(new JSONObject().put("data", data)), null);
            }
        } catch (JSONException e) {
            return new Response(null, new FacebookRequestError(e.getMessage()));
        }
        return new Response(null, new FacebookRequestError("Unknown path " + graphPath));
    }
}
