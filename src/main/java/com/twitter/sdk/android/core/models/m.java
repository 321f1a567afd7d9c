package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * An object containing a url and its display url.
 */
public class m extends c_2 {

    @SerializedName("url")
    public String d;

    /**
     * Gson leaves either field null when its key is absent from the JSON.
     */
    @SerializedName("display_url")
    public String e;
}
