/*
 * Handles the reply to a full reload of people suggestions: replaces all three fragment lists with
 * the fetched ones, redraws the whole adapter, and ends the refresh indicator and loading flag. On
 * failure the error is shown and the previous lists stay in place.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.PeopleSuggestionsRequest;

class SuggestionsLoadCallback extends RequestCallback2 {
    final OFPeopleSuggestionsFragment fragment;

    SuggestionsLoadCallback(OFPeopleSuggestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        final PeopleSuggestionsRequest loadRequest = (PeopleSuggestionsRequest) request;

        // Only peopleList decides whether infinite scrolling may continue; empty suggestions or
        // invited lists do not affect it.
        if(loadRequest.peopleList.size() > 0) {
            fragment.initialized = true;
        } else {
            fragment.initialized = false;
        }

        // Each list is cleared before refilling so a reload replaces its contents.
        fragment.suggestions.clear();
        fragment.suggestions.addAll(loadRequest.suggestions);

        fragment.invitedUsers.clear();
        fragment.invitedUsers.addAll(loadRequest.invitedUsers);

        fragment.peopleList.clear();
        fragment.peopleList.addAll(loadRequest.peopleList);

        fragment.recyclerView.getAdapter().notifyDataSetChanged();

        fragment.refreshLayout.setRefreshing(false);
        fragment.loading = false;
    }

    @Override
    public void onFailure(AsyncRequest request, Exception throwable) {
        final ApiRequest apiRequest = (ApiRequest) request;
        fragment.getHostActivity().showError(throwable);
        fragment.refreshLayout.setRefreshing(false);
        fragment.loading = false;
    }
}
