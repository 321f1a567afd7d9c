/*
 * Forwards a click on the age text to the adapter's onProfileClick, passing the user captured when
 * the suggestion row was bound.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.User;

class AgeClickListener implements View.OnClickListener {
    final SuggestionsAdapter adapter;
    final User profile;

    AgeClickListener(SuggestionsAdapter adapter, User profile) {
        this.adapter = adapter;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        adapter.onProfileClick(profile);
    }
}
