package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.core.model.Place;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the places near a location.
 */
public class NearbyPlacesTask extends ApiRequest {
    public String latitude;
    public String longitude;
    public ArrayList<Place> places = new ArrayList<>();

    public NearbyPlacesTask(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/location/places";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (latitude != null) {
            fields.put("lat", latitude);
        }
        if (longitude != null) {
            fields.put("lon", longitude);
        }
        return fields;
    }

    @Override
    protected void parseResponse(Object response) throws ParseException {
        if (response instanceof List) {
            for (Object object : (List<Object>) response) {
                if (object instanceof Map) {
                    places.add(JsonMapper.parsePlace((Map<String, Object>) object));
                }
            }
        }
    }
}
