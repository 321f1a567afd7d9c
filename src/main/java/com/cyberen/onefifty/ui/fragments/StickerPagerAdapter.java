/*
 * Pager adapter for compose backgrounds: the real pages are all text colors followed by all
 * background patterns, and each page is a full-width ImageView that is also its own page key.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.widget.InfinitePagerAdapter;

class StickerPagerAdapter
        extends InfinitePagerAdapter
{
    final OFComposeFragment fragment;

    StickerPagerAdapter(OFComposeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public int getRealCount()
    {
        return OFComposeFragment.TEXT_COLORS.length + OFComposeFragment.TEXT_BACKGROUNDS.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the view itself, so identity decides the match.
        return view == object;
    }

    @Override
    public float getPageWidth(int position)
    {
        return 1f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        try
        {
            container.removeView((View) object);
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        ImageView imageView = new ImageView(container.getContext());

        try
        {
            // Positions map to a real index first; indexes below the color count are colors and
            // the rest are patterns, so with 8 colors, index 10 loads pattern 2.
            position = getRealPosition(position);

            if (position < OFComposeFragment.TEXT_COLORS.length)
            {
                // Color
                imageView.setImageBitmap(null);
                imageView.setBackgroundColor(OFComposeFragment.TEXT_COLORS[position]);
            }
            else if ((position - OFComposeFragment.TEXT_COLORS.length) < OFComposeFragment.TEXT_BACKGROUNDS.length)
            {
                // Pattern
                position -= OFComposeFragment.TEXT_COLORS.length;
                // Patterns load from the text_bg folder of the app's assets, with the background
                // color cleared behind them.
                String background = String.format("file:///android_asset/text_bg/%s", OFComposeFragment.TEXT_BACKGROUNDS[position]);
                imageView.setBackgroundColor(0);
                ImageDisplayHelper.loadImage(imageView, background, true, 0);
            }
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }

        // The view is added and returned even if setup threw, so the pager still receives a blank
        // page.
        container.addView(imageView);

        return imageView;
    }
}
