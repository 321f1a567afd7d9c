package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.cd;
import android.support.v7.widget.cj;

public class HorizontalScrollLayoutManager extends LinearLayoutManager {

    public HorizontalScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public int b(int dx, cd recycler, cj state) {
        // Passes dx straight to the superclass and returns its offset unchanged.
        final int offset = super.b(dx, recycler, state);
        return offset;
    }

}
