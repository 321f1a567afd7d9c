package com.cyberen.onefifty.core.model;

/**
 * One interest of a user's interest list (id, category number and name).
 */
public class Category {

    private long id;
    private int category;
    private String name;

    public void setId(long id) {
        this.id = id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }
}
