/*
 * Holds a category id and its total emoticon count, which the pager splits into pages.
 */
package com.cyberen.onefifty.ui.widget;

public class EmoticonCategory {
    public int categoryId;
    public int emoticonCount;

    public EmoticonCategory(int categoryId, int emoticonCount) {
        this.categoryId = categoryId;
        this.emoticonCount = emoticonCount;
    }
}
