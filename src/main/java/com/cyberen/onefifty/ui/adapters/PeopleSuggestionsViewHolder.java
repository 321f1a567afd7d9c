/*
 * Wraps a people-suggestion row view and keeps a reference to its
 * OFPeopleSuggestionsRecyclerAdapter; it looks up no child views.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class PeopleSuggestionsViewHolder extends RecyclerView.ViewHolder {

    final OFPeopleSuggestionsRecyclerAdapter adapter;

    PeopleSuggestionsViewHolder(OFPeopleSuggestionsRecyclerAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

    }


}
