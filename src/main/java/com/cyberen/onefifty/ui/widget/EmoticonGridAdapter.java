/*
 * Fills one emoticon page with 64 dp image cells, each requesting its image from an asset path
 * through ImageDisplayHelper and carrying a click listener with the emoticon's overall index.
 */
package com.cyberen.onefifty.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.UiUtils;

class EmoticonGridAdapter extends BaseAdapter {
    final EmoticonPagerAdapter pager;
    final int page;

    EmoticonGridAdapter(EmoticonPagerAdapter pager, int page) {
        this.pager = pager;
        this.page = page;
    }

    @Override
    public int getCount() {
        // Each page, the last one included, gets the full per-page cell count.
        return ((EmoticonPagerAdapter) this.pager).emoticonCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int dimensionPx = (int) UiUtils.dpToPx(64, parent.getResources());
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new AbsListView.LayoutParams(dimensionPx, dimensionPx));
        int categoryIndex = ((EmoticonPagerAdapter) this.pager).category.categoryId;
        // Indices run 1-based across pages: page 2, 8 per page, position 3 gives 2 * 8 + 3 + 1 =
        // 20.
        int emoticonIndex = page * ((EmoticonPagerAdapter) this.pager).emoticonCount + position + 1;
        // Category 7, index 20 formats to emot_00007_020_s.png.
        ImageDisplayHelper.loadImage(imageView, String.format("file:///android_asset/emot/emot_%05d_%03d_s.png", categoryIndex, emoticonIndex), true, -1);
        imageView.setOnClickListener(new EmoticonClickListener(this, emoticonIndex));
        return imageView;
    }
}
