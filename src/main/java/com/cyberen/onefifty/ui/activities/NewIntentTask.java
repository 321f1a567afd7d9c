package com.cyberen.onefifty.ui.activities;

import android.content.Intent;

import com.arasthel.asyncjob.AsyncJob;

/**
 * Routes an intent that reached the running activity, on the main thread.
 */
final class NewIntentTask implements AsyncJob.OnMainThreadJob {
    final OFMainActivity activity;
    final Intent intent;

    NewIntentTask(OFMainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void doInUIThread() {
        activity.handleIntent(intent);
    }
}
