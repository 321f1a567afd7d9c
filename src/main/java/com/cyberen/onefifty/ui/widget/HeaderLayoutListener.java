/*
 * Waits until the header has a nonzero height, then adds a HeaderItemDecoration of that height,
 * plus margins when aligned, at the front of the RecyclerView's decorations and keeps it in
 * headerListener.
 */
package com.cyberen.onefifty.ui.widget;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final OFRecyclerViewHeader header;
    final RecyclerView recyclerView;

    HeaderLayoutListener(OFRecyclerViewHeader header, RecyclerView recyclerView) {
        this.header = header;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onGlobalLayout() {
        final int height = this.header.getHeight();
        // At zero height the listener stays registered and checks again on the next layout.
        if (height > 0) {
            // Unregistering first means the decoration is added only once; API 16 renamed the
            // removal method.
            if (Build.VERSION.SDK_INT >= 16)
                this.header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            else
                this.header.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            int totalHeight = height;
            if (this.header.aligned) {
                // Requires the header's layout params to be margin params, or the cast fails.
                ViewGroup.MarginLayoutParams lp =
                        (ViewGroup.MarginLayoutParams) this.header.getLayoutParams();
                totalHeight += lp.topMargin + lp.bottomMargin;
            }

            this.header.headerListener = new HeaderItemDecoration(
                    header,
                    this.recyclerView.getLayoutManager(),
                    totalHeight);

            this.recyclerView.addItemDecoration(this.header.headerListener, 0);

        }
    }
}
