/*
 * Opens a chat with the bound user as soon as the view is clicked, unlike
 * DelayedPersonClickListener, which defers a profile open by 300 ms.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.User;

class PersonClickListener implements View.OnClickListener {

    final OFPeopleSuggestionsRecyclerAdapter adapter;
    final User person;

    PersonClickListener(OFPeopleSuggestionsRecyclerAdapter adapter, User person) {
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public void onClick(View view) {

        adapter.onChatClicked(person);

    }

}
