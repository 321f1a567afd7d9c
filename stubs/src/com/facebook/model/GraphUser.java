// Stand-in for the Facebook SDK 3.x type com.facebook.model.GraphUser (sign-in SDK, replaced by a plain
// stand-in here): the Graph user read from its JSON.
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser extends GraphObject {

    public GraphUser(JSONObject json) {
        super(json);
    }

    public String getId() {
        return (String) getProperty("id");
    }

    public String getUsername() {
        return (String) getProperty("username");
    }

    public String getBirthday() {
        return (String) getProperty("birthday");
    }

    public GraphPlace getLocation() {
        Object location = getProperty("location");
        return location instanceof JSONObject ? new GraphPlace((JSONObject) location) : null;
    }
}
