// Stand-in for the Facebook SDK 3.x type com.facebook.model.GraphPlace (sign-in SDK, replaced by a plain
// stand-in here): a Graph place read from its JSON.
package com.facebook.model;

import org.json.JSONObject;

public class GraphPlace extends GraphObject {

    public GraphPlace(JSONObject json) {
        super(json);
    }

    public String getName() {
        return (String) getProperty("name");
    }
}
