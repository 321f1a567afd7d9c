/*
 * Holds a section header row's title text and divider, bound by ButterKnife in the constructor.
 * The adapter sets the title text and top margin each time the row is bound.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyberen.onefifty.R;

public class OFPeopleSuggestionsRecyclerAdapter$HeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.titleTextView) public TextView TitleTextView;
        @Bind(R.id.divider) public View Divider;
        final OFPeopleSuggestionsRecyclerAdapter adapter;

        public OFPeopleSuggestionsRecyclerAdapter$HeaderHolder(OFPeopleSuggestionsRecyclerAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

            // Binding runs inside the constructor, so both fields are set as soon as the holder
            // exists.
            ButterKnife.bind(this, itemView);
        }
    }
