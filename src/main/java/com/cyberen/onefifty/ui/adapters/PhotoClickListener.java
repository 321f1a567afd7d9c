/*
 * Forwards a tap on the profile image to the adapter's onProfileClick, passing the user captured
 * when the row was bound.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.User;

class PhotoClickListener implements View.OnClickListener {
    final SuggestionsAdapter adapter;
    final User profile;

    PhotoClickListener(SuggestionsAdapter adapter, User profile) {
        this.adapter = adapter;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        adapter.onProfileClick(profile);
    }
}
