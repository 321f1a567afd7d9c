/*
 * Serializable holder of profile fields, all public strings that stay null until set.
 */
package com.cyberen.onefifty.ui.fragments;

import java.io.Serializable;

public class ProfileData implements Serializable {
    public String pictureUrl;
    public String birthday;
    public String username;
    public String email;
    public String gender;
    public String location;
}
