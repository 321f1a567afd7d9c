/*
 * Click handler for the block button on a reported card's cover. It starts a ShowCardTask off the
 * UI thread, and the card is reported after that task's pause.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

import com.arasthel.asyncjob.AsyncJob;

class ShowCardClickListener implements View.OnClickListener {

    final InboxCardAdapter adapter;

    ShowCardClickListener(InboxCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AsyncJob.doInBackground(new ShowCardTask(this));
    }
}
