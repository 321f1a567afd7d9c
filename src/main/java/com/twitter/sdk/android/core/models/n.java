package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Profile attributes of a user, mapped from JSON.
 */
public class n implements Serializable {
    /**
     * Each field maps one JSON key, and an absent key leaves a String field null.
     */
    @SerializedName("profile_image_url")
    public String d;

    @SerializedName("profile_image_url_https")
    public String e;

    @SerializedName("screen_name")
    public String f;

    @SerializedName("name")
    public String c;

    @SerializedName("location")
    public String b;

    /**
     * A missing verified key leaves this false, the primitive default.
     */
    @SerializedName("verified")
    public boolean g;

    /** The user's email address */
    @SerializedName("email")
    public String a;

}
