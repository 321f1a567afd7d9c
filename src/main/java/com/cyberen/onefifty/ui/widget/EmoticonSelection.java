/*
 * Pairs a category id with the 1-based emoticon index that a grid tap reports.
 */
package com.cyberen.onefifty.ui.widget;

public class EmoticonSelection {
    public int categoryId;
    public int emoticonIndex;

    public EmoticonSelection(int categoryId, int emoticonIndex) {
        this.categoryId = categoryId;
        this.emoticonIndex = emoticonIndex;
    }
}
