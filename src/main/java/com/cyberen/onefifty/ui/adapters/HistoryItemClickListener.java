/*
 * Routes a click on a search-history row to the adapter's onItemClicked, passing the user bound at
 * creation and the clicked view. Instances come only from create(), because the constructor is
 * private.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.User;

final class HistoryItemClickListener implements View.OnClickListener {

    private final OFSearchHistoryUserListRecyclerAdapter adapter;
    private final User person;

    private HistoryItemClickListener(
            final OFSearchHistoryUserListRecyclerAdapter adapter,
            final User person) {

        this.adapter = adapter;
        this.person = person;
    }

    public static View.OnClickListener create(
            final OFSearchHistoryUserListRecyclerAdapter adapter,
            final User person) {

        // Each call makes a new listener, so each row gets its own user binding.
        return new HistoryItemClickListener(adapter, person);
    }

    @Override
    public void onClick(final View view) {

        adapter.onItemClicked(person, view);
    }
}
