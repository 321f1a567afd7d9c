/*
 * Holds the single title text of an empty-section row, bound in the constructor. The adapter sets
 * that text to the empty-recommend or empty-liked message depending on position.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyberen.onefifty.R;

public class OFPeopleSuggestionsRecyclerAdapter$NoDataHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.titleTextView) public TextView TitleTextView;
        final OFPeopleSuggestionsRecyclerAdapter adapter;

        public OFPeopleSuggestionsRecyclerAdapter$NoDataHolder(OFPeopleSuggestionsRecyclerAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

            ButterKnife.bind(this, itemView);
        }
    }
