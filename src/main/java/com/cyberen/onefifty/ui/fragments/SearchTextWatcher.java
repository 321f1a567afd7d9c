package com.cyberen.onefifty.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches again on every edit of the search field.
 */
class SearchTextWatcher implements TextWatcher {
    final OFSearchPeopleFragment fragment;

    SearchTextWatcher(OFSearchPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.performSearch();
    }
}
