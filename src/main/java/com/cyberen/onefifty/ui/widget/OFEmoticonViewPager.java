/*
 * Pager of emoticon pages that shifts every requested page by an offset taken from the adapter, so
 * paging starts well inside a large position range. setEmoticonCategory stores the listener and
 * installs a new adapter set to the category and grid size. Only then does it move to the start
 * page, since the position mapping reads the adapter.
 */
package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class OFEmoticonViewPager extends OFViewPager {

  private EmoticonPagerAdapter emoticonAdapter;
  EmoticonSelectionListener category;

  public OFEmoticonViewPager(Context context) {
    super(context);
  }

  public OFEmoticonViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setEmoticonCategory(EmoticonSelectionListener category, EmoticonCategory categoryType, int startNumber, int rows, int columns) {
    removeAllViews();
    this.category = category;

    emoticonAdapter = new EmoticonPagerListener(this);

    this.setOffscreenPageLimit(1);

    this.emoticonAdapter.setCategory(categoryType, rows, columns);
    this.setAdapter(emoticonAdapter);
    this.setCurrentItem(startNumber);
  }

  @Override
  public void setCurrentItem(int item) {
    // Always jumps without smooth scrolling.
    this.setCurrentItem(item, false);
  }

  @Override
  public void setCurrentItem(int item, boolean smoothScroll) {
    if (this.getAdapter().getCount() == 0) {
      super.setCurrentItem(item, smoothScroll);
    } else {
      // Maps the requested item to the offset plus the item modulo the adapter count. E.g. with
      // count 1000 and a page count of 5, the offset is 500 and item 7 becomes 507. An empty
      // adapter passes the item through unchanged.
      item = getOffsetAmount() + (item % this.getAdapter().getCount());
      super.setCurrentItem(item, smoothScroll);
    }
  }

  @Override
  public int getCurrentItem() {
    if (this.getAdapter().getCount() == 0) {
      return super.getCurrentItem();
    } else {
      return super.getCurrentItem();
    }
  }

  /**
   * The offset is 100 times the adapter's page count, or 0 when the adapter is empty or of another
   * type.
   */
  private int getOffsetAmount() {
    if (this.getAdapter().getCount() == 0 || !(this.getAdapter() instanceof EmoticonPagerAdapter)) {
      return 0;
    } else {
      EmoticonPagerAdapter infAdapter = (EmoticonPagerAdapter) this.getAdapter();
      int offsetAmount = 100 * infAdapter.getPageCount();
      return offsetAmount;
    }
  }

}
