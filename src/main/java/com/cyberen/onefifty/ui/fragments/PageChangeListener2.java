/*
 * Page listener for the emoticon pager that refreshes the indicators on each selection and saves
 * the page as its category's last emoticon page; scroll events are ignored.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v4.view.ViewPager;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.widget.EmoticonPagerAdapter;

class PageChangeListener2
        implements ViewPager.OnPageChangeListener
{
    final CommentFragment fragment;

    PageChangeListener2(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Ignore
    }

    @Override
    public void onPageSelected(int position)
    {
        fragment.updateEmoticonIndicators();

        try
        {
            EmoticonPagerAdapter adapter = (EmoticonPagerAdapter) fragment.emoticonViewPager.getAdapter();
            // Positions are folded back into the page count: with 4 pages, position 10 is stored
            // as 2; a zero page count throws and is logged.
            position = position % adapter.getPageCount();

            AppCache.getInstance().setLastEmoticonPage(fragment.getAppContext(), adapter.getCategory().categoryId, position);
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // Ignore
    }
}
