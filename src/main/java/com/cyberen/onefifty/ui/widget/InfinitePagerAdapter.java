/*
 * Base adapter reporting an endless count; subclasses supply getRealCount, and getRealPosition
 * wraps positions, so 12 with 5 pages gives 2.
 */
package com.cyberen.onefifty.ui.widget;

import android.support.v4.view.PagerAdapter;

public abstract class InfinitePagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    public int getRealPosition(int position) {
        return position % getRealCount();
    }

    public abstract int getRealCount();

}
