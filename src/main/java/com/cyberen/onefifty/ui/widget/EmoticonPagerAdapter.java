/*
 * Splits a category's emoticons into four-column grid pages and reports an endless page count that
 * wraps around the real pages. setCategory must run first, since it sets the per-page count, page
 * count and page height that instantiateItem reads. Each page's grid adapter gets the wrapped page
 * number, and taps come back through onEmoticonSelected, which is empty here for subclasses to
 * fill.
 */
package com.cyberen.onefifty.ui.widget;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ui.misc.UiUtils;

public class EmoticonPagerAdapter extends PagerAdapter {

    int emoticonCount;
    EmoticonCategory category;
    private int pageCount;
    private int pageHeight;

    public void setCategory(EmoticonCategory category, int emoticonCount, int height) {
        this.category = category;
        this.emoticonCount = emoticonCount;
        // Ceiling division: 30 emoticons at 8 per page give (30 + 7) / 8 = 4 pages; a per-page
        // count of 0 throws ArithmeticException.
        this.pageCount = (this.category.emoticonCount + this.emoticonCount - 1) / this.emoticonCount;
        this.pageHeight = height;
    }

    public EmoticonCategory getCategory() {
        return this.category;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    @Override
    public float getPageWidth(int position) {
        return 1.0f;
    }

    @Override
    public int getCount() {
        // Before setCategory the page count is 0, so the pager builds no pages.
        return this.getPageCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.logDebug("##### instantiateItem : " + position);
        // Example: position 9 with 4 real pages is page 1.
        int userPosition = position % this.getPageCount();

        OFCenterAlignedGridView gridView = new OFCenterAlignedGridView(container.getContext());
        int itemHeightPx = (int) UiUtils.dpToPx(64, container.getResources());
        gridView.setNumColumns(4);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        gridView.setGravity(Gravity.CENTER);
        int numRows = (this.emoticonCount + 4 - 1) / 4;
        // Gaps above, between and below the rows share the leftover height: 600 px, 192 px items
        // and 2 rows give (600 - 384) / 3 = 72.
        int margin = (this.pageHeight - (itemHeightPx * numRows)) / (numRows + 1);
        gridView.setVerticalSpacing(margin);
        gridView.setPadding(0, margin, 0, margin);

        try {
            // Hides the grid's press highlight; a failure here is only logged.
            gridView.getSelector().setAlpha(0);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        container.addView(gridView);
        gridView.setAdapter(new EmoticonGridAdapter(this, userPosition));
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void onEmoticonSelected(EmoticonSelection emoticonSelection) {
        // subclasses override this to handle a selected emoticon
    }
}
