/*
 * Handles the reply to a next-page request for liked people: appends the batch to peopleList and
 * notifies the adapter of the inserted range. On both success and failure it clears the loading
 * flag and hides moreProgress.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.PeopleSuggestionsRequest;

class SuggestionsAppendCallback extends RequestCallback2 {
    final OFPeopleSuggestionsFragment fragment;

    SuggestionsAppendCallback(OFPeopleSuggestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        final PeopleSuggestionsRequest loadRequest = (PeopleSuggestionsRequest) request;

        int insertFrom = fragment.peopleList.size();

        // An empty batch leaves initialized false, so the scroll listener stops asking for more.
        if(loadRequest.peopleList.size() > 0) {
            fragment.initialized = true;
        } else {
            fragment.initialized = false;
        }
        fragment.peopleList.addAll(loadRequest.peopleList);

        int count = fragment.suggestions.size();
        int firstSize = fragment.invitedUsers.size();
        if(firstSize == 0 || !fragment.genderSet) {
            firstSize = 1; // counted as a single row when empty or disabled
        }

        int invitedCount = firstSize;
        // The adapter position is offset by the rows before the liked list: the suggestions count,
        // a fixed 3 and the invited rows. With 10 liked, 2 suggestions and 0 invited it gives 10 +
        // 2 + 3 + 1 = 16.
        insertFrom += count + 3 + invitedCount;

        fragment.recyclerView.getAdapter().notifyItemRangeInserted(insertFrom, loadRequest.peopleList.size());

        fragment.loading = false;
        fragment.moreProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(AsyncRequest request, Exception throwable) {
        final ApiRequest apiRequest = (ApiRequest) request;
        fragment.getHostActivity().showError(throwable);
        fragment.loading = false;
        fragment.moreProgress.setVisibility(View.GONE);
    }
}
