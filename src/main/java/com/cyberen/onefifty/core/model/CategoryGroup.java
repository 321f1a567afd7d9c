package com.cyberen.onefifty.core.model;

import java.util.ArrayList;

/**
 * The interests of one category. category is the category number of the first interest.
 */
public class CategoryGroup {

    private int category;
    private ArrayList<Category> categories;

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }
}
