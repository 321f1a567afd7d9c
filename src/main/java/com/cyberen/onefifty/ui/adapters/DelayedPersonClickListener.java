/*
 * Turns a click on a suggested person into a deferred profile open. The click posts a
 * DelayedPersonRunnable, which later reads this listener's adapter and person.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.User;

class DelayedPersonClickListener implements View.OnClickListener {

    final OFPeopleSuggestionsRecyclerAdapter adapter;
    final User person;

    DelayedPersonClickListener(OFPeopleSuggestionsRecyclerAdapter adapter, User person) {
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public void onClick(View view) {

        // Queued on the clicked view; runs about 300 ms later on the UI thread, after onClick has
        // returned.
        view.postDelayed(new DelayedPersonRunnable(this), 300L);

    }

}
