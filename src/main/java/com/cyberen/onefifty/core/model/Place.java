package com.cyberen.onefifty.core.model;

/**
 * A named place near the user, offered as the location tag of a new post.
 */
public class Place {

    private long id;
    private String name;
    private double lat;
    private double lon;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLongitude() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
