/*
 * Reports a thumbnail tap to the adapter as two values: the row's adapter position at bind time
 * and the thumbnail's slot index, from 0 to 5.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class PostClickListener implements View.OnClickListener {
    final SuggestionsAdapter adapter;
    final int position;
    final int postIndex;

    PostClickListener(SuggestionsAdapter adapter, int position, int postIndex) {
        this.adapter = adapter;
        this.position = position;
        this.postIndex = postIndex;
    }

    @Override
    public void onClick(View v) {
        adapter.onPostClick(position, postIndex);
    }
}
