/*
 * Recycler adapter that reads the search fragment's historyItems list directly, so the count and
 * lookups follow that list's current contents; a tapped user goes back to selectPerson.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.RecyclerView;

import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.adapters.OFSearchHistoryUserListRecyclerAdapter;

class SearchHistoryAdapter extends OFSearchHistoryUserListRecyclerAdapter {

    final OFSearchPeopleFragment searchFragment;

    SearchHistoryAdapter( OFSearchPeopleFragment fragment, RecyclerView recyclerView ) {

        super( recyclerView );
        this.searchFragment = fragment;
    }

    public int getItemCount() {

        return searchFragment.historyItems.size();
    }

    public User getUser( int position ) {

        // Positions at or past the end return null instead of throwing.
        if (position >= searchFragment.historyItems.size()) {
            return null;
        } else {
            return this.searchFragment.historyItems.get( position );
        }
    }

    public void onUserClicked( User user ) {

        this.searchFragment.selectPerson( user );
    }
}
