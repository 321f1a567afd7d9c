/*
 * Reserves room for a header above the first row's items, or below them when alignBottom is set,
 * by giving each of the first spanCount adapter positions an offset equal to the header height.
 */
package com.cyberen.onefifty.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

class HeaderItemDecoration extends RecyclerView.ItemDecoration {
    final OFRecyclerViewHeader header;
    private int spanCount;
    private int headerHeight;

    public HeaderItemDecoration(OFRecyclerViewHeader header, RecyclerView.LayoutManager layoutManager, int headerHeight) {
        this.header = header;

        // Exact class checks keep a GridLayoutManager, which extends LinearLayoutManager, from
        // being taken as one span; any other manager leaves spanCount at 0.
        if (layoutManager.getClass() == LinearLayoutManager.class)
            this.spanCount = 1;
        else if (layoutManager.getClass() == GridLayoutManager.class)
            this.spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        else if (layoutManager instanceof StaggeredGridLayoutManager)
            this.spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();

        this.headerHeight = headerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        // With 3 spans and a 200 px header, positions 0 to 2 get 200 px and the rest 0.
        int spanSize = position < this.spanCount ? this.headerHeight : 0;

        if (this.header.alignBottom)
            outRect.bottom = spanSize;
        else
            outRect.top = spanSize;
    }
}
