/*
 * LinearLayoutManager whose vertical scroll override returns the parent's consumed distance
 * unchanged; its parameter named dx carries the vertical scroll amount.
 */
package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class HorizontalScrollLayoutManager extends LinearLayoutManager {

    public HorizontalScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int offset = super.scrollVerticallyBy(dx, recycler, state);
        return offset;
    }

}
