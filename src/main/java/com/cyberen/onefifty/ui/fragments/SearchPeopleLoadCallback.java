/*
 * Callback for a member search request: on success it replaces the fragment's results with the
 * users in the response and refreshes the results list.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.MemberFindRequest;

class SearchPeopleLoadCallback extends RequestCallback2 {


    final OFSearchPeopleFragment fragment;

    SearchPeopleLoadCallback( OFSearchPeopleFragment fragment ) {

        this.fragment = fragment;
    }

    public void onSuccess( AsyncRequest request ) {

        MemberFindRequest r = (MemberFindRequest) request;
        // The list is cleared before adding, so old results never remain and an empty response
        // empties the list.
        fragment.searchResults.clear();
        fragment.searchResults.addAll( r.users );
        fragment.mSearchResultRecyclerView.getAdapter().notifyDataSetChanged();
    }
}
