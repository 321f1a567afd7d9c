package com.cyberen.onefifty.ui.fragments;

import android.view.View;

/**
 * Any click opens people search (through openContacts); the view argument is not used.
 */
class SuggestionsClickListener implements View.OnClickListener {
    final OFPeopleSuggestionsFragment fragment;

    SuggestionsClickListener(OFPeopleSuggestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openContacts();
    }
}
