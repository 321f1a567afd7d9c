/*
 * Click handler for a card's block button: each click calls reportCard on the inbox controller.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

class ChatClickListener implements View.OnClickListener {
    final InboxCardAdapter adapter;

    ChatClickListener(InboxCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.controller.reportCard();
    }
}
