/*
 * Click handler for one emoticon cell, reporting its 1-based index with the category id to the
 * pager adapter's onEmoticonSelected.
 */
package com.cyberen.onefifty.ui.widget;

import android.view.View;

class EmoticonClickListener implements View.OnClickListener {
    final EmoticonGridAdapter adapter;
    final int index;

    EmoticonClickListener(EmoticonGridAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Taps whose index is above the category's emoticonCount are not reported.
        if (this.index <= ((EmoticonPagerAdapter) EmoticonClickListener.this.adapter.pager).category.emoticonCount) {
            // Example: 30 emoticons at 8 per page give the last page indices 25 to 32, so taps on
            // 31 and 32 are dropped.
            EmoticonClickListener.this.adapter.pager.onEmoticonSelected(new EmoticonSelection(((EmoticonPagerAdapter)
                    EmoticonClickListener.this.adapter.pager).category.categoryId, this.index));
        }
    }
}
