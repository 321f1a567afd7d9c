/*
 * Keeps the emoticon pager's indicators and remembered page in step with the selected page. On
 * each selection, the indicators are updated, and the page index taken modulo the adapter's page
 * count is saved per category, so the category reopens on that page. Any failure while saving is
 * logged only.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v4.view.ViewPager;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.widget.EmoticonPagerAdapter;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final OFChatRoomFragment fragment;

    PageChangeListener(final OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int state, float offset, int offsetPixels) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageSelected(int pos) {
        this.fragment.updateEmoticonIndicators();

        try {
            final EmoticonPagerAdapter adapter = (EmoticonPagerAdapter) this.fragment.emoticonViewPager.getAdapter();
            // The position is reduced modulo the page count: with 5 pages, position 13 is saved as
            // page 3. A page count of 0 throws, and the catch below logs it.
            int mod = pos % adapter.getPageCount();
            AppCache.getInstance().setLastEmoticonPage(
                    this.fragment.getAppContext(), adapter.getCategory().categoryId, mod);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
