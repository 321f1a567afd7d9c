/*
 * Moves the header with the list: each scroll's dy is added to currentOffset and the header is
 * shifted up by the total, so 30 then 20 px gives a translation of -50.
 */
package com.cyberen.onefifty.ui.widget;

import android.support.v7.widget.RecyclerView;

class HeaderScrollListener extends RecyclerView.OnScrollListener {
    final OFRecyclerViewHeader header;

    HeaderScrollListener(OFRecyclerViewHeader header) {
        this.header = header;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.header.currentOffset += dy;
        this.header.setTranslationY(-this.header.currentOffset);
    }
}
