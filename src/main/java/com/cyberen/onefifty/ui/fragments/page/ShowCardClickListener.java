package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

import com.async.task.TaskRunner;

/**
 * Reports the card after a 300 ms pause, via ShowCardTask and then ShowCardAnimation.
 */
class ShowCardClickListener implements View.OnClickListener {

    final InboxCardAdapter adapter;

    ShowCardClickListener(InboxCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TaskRunner.executeBackground(new ShowCardTask(this));
    }
}
