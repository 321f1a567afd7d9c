package com.cyberen.onefifty.ui.fragments;

import java.io.Serializable;

/**
 * Serializable so it can travel in a Bundle or Intent. Every field is a plain String and may be
 * null.
 */
public class ProfileData implements Serializable {
    public String userId;
    public String location;
    public String username;
    public String sex;
    public String birthday;
    public String bio;
}
