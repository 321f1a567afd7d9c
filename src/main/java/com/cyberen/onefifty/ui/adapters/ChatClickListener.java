/*
 * Forwards a click on the chat button to the adapter's onChatClick, passing the user captured when
 * the suggestion row was bound.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.User;

class ChatClickListener implements View.OnClickListener {
    final SuggestionsAdapter adapter;
    final User profile;

    ChatClickListener(SuggestionsAdapter adapter, User profile) {
        this.adapter = adapter;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        adapter.onChatClick(profile);
    }
}
