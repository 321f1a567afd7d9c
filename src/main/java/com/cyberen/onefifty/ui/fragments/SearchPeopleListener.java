/*
 * Handles the clear-history confirmation: confirming clears the fragment's history, and cancelling
 * leaves it unchanged.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ConfirmCallback2;

class SearchPeopleListener implements ConfirmCallback2 {

    final OFSearchPeopleFragment fragment;

    SearchPeopleListener( OFSearchPeopleFragment fragment ) {
        this.fragment = fragment;
    }

    public void onCancel() {

        // Intentionally empty
    }
    public void onConfirm() {
        fragment.clearHistory();
    }
}
