/*
 * Wraps a bare View so the adapter has a holder for any view type other than the suggestion row.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class PlaceholderViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    final SuggestionsAdapter adapter;

    PlaceholderViewHolder(SuggestionsAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;
    }
}
