/*
 * Recycler adapter over the fragment's searchResults list, the same list that
 * SearchPeopleLoadCallback refills, so it shows the latest response after notifyDataSetChanged.
 * Selecting a user calls selectPerson, and getQuery returns the fragment's searchQuery.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.RecyclerView;

import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.adapters.OFUserListRecyclerAdapter;

class SearchResultsAdapter extends OFUserListRecyclerAdapter {

    final OFSearchPeopleFragment searchFragment;

    SearchResultsAdapter( OFSearchPeopleFragment fragment, RecyclerView recyclerView ) {

        super( recyclerView );
        this.searchFragment = fragment;
    }

    public int getItemCount() {

        return searchFragment.searchResults.size();
    }

    public User getUser( int position ) {

        // Positions at or past the end return null instead of throwing.
        if (position >= searchFragment.searchResults.size()) {
            return null;
        } else {
            return searchFragment.searchResults.get( position );
        }
    }

    public void onUserSelected( User user ) {

        searchFragment.selectPerson( user );
    }

    public String getQuery() {

        return searchFragment.searchQuery;
    }
}
