/*
 * Click handler for the view-content button on a reported card's cover. Each click starts a
 * HideCardTask in the background.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

import com.arasthel.asyncjob.AsyncJob;

class HideCardClickListener implements View.OnClickListener {
    final InboxCardAdapter adapter;
    /**
     * Kept so the later animation can reach the cover views of the card that was clicked.
     */
    final OFInboxPageController$CardDeckViewHolder holder;

    HideCardClickListener(InboxCardAdapter adapter, OFInboxPageController$CardDeckViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AsyncJob.doInBackground(new HideCardTask(this));
    }
}
