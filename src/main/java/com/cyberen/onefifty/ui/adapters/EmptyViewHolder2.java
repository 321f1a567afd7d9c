/*
 * Wraps the given view as a RecyclerView holder with no cached child views.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

public class EmptyViewHolder2 extends android.support.v7.widget.RecyclerView.ViewHolder {
    public EmptyViewHolder2(View emptyView) {
        super(emptyView);
    }
}
