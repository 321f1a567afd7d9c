package com.cyberen.onefifty.core.model;

/**
 * A user offered on the people suggestions screen, with whether the user is online.
 */
public class UserSuggestion {

    private String id;
    private User user;
    private boolean online;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
