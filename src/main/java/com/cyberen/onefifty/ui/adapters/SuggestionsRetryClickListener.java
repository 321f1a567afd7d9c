/*
 * Calls onEditProfileClicked on the people-suggestions adapter whenever the attached view is
 * clicked.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class SuggestionsRetryClickListener implements View.OnClickListener {

    final OFPeopleSuggestionsRecyclerAdapter adapter;

    SuggestionsRetryClickListener(OFPeopleSuggestionsRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.onEditProfileClicked();
    }

}
