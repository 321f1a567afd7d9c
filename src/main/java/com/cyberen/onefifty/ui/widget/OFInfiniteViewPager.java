package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An extension of a view pager which will allow us to use an adapter that implements infinite scrolling
 */
public class OFInfiniteViewPager extends OFViewPager
{
    public OFInfiniteViewPager(Context context)
    {
        super(context);
    }

    public OFInfiniteViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // SETTERS & GETTERS

    @Override
    public void setCurrentItem(int item)
    {
        // The one-argument form never smooth-scrolls.
        setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll)
    {
        if(getAdapter().getCount() == 0)
        {
            super.setCurrentItem(item, smoothScroll);
        }
        else
        {
            // The item is wrapped modulo getCount() and shifted by the offset; if getRealCount() is 5,
            // item 7 maps to 500 + 7 % getCount().
            super.setCurrentItem(getOffsetAmount() + (item % getAdapter().getCount()), smoothScroll);
        }
    }

    @Override
    public int getCurrentItem()
    {
        if(getAdapter().getCount() == 0)
        {
            return super.getCurrentItem();
        }
        else
        {
            // The returned position still includes the offset; it is not reduced back into the
            // real range.
            return super.getCurrentItem();
        }
    }

    /**
     * 100 times the real count for an InfinitePagerAdapter, otherwise 0, and 0 whenever getCount() is 0.
     */
    private int getOffsetAmount()
    {
        int amount = 0;

        if(getAdapter().getCount() == 0)
        {
            amount = 0;
        }
        else
        {
            if(getAdapter() instanceof InfinitePagerAdapter)
            {
                amount = ((InfinitePagerAdapter) getAdapter()).getRealCount() * 100;
            }
        }

        return amount;
    }
}
