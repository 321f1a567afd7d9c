/*
 * Forwards a click to the adapter's onProfileClick with the user fixed at construction;
 * onBindViewHolder attaches it to the nickname text rather than to any location view.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.User;

class LocationClickListener implements View.OnClickListener {
    final SuggestionsAdapter adapter;
    final User profile;

    LocationClickListener(SuggestionsAdapter adapter, User profile) {
        this.adapter = adapter;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        adapter.onProfileClick(profile);
    }
}
