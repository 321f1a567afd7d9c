// Stand-in for the Facebook SDK 3.x type com.facebook.model.GraphObject (sign-in SDK, replaced by a plain
// stand-in here): a Graph API object backed by its JSON.
package com.facebook.model;

import org.json.JSONObject;

public class GraphObject {

    private final JSONObject json;

    public GraphObject(JSONObject json) {
        this.json = json;
    }

    public JSONObject getInnerJSONObject() {
        return json;
    }

    public Object getProperty(String propertyName) {
        Object value = json.opt(propertyName);
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + json;
    }
}
