/*
 * Click handler for a card's user button: each click calls showCurrentCard on the inbox
 * controller, whichever position the view was bound to.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {
    final InboxCardAdapter adapter;

    ProfileClickListener(InboxCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.controller.showCurrentCard();
    }
}
