/*
 * Ties one list row to its position, so that a click passes that position to the adapter's
 * onItemSelected, which a subclass can override.
 */
package com.cyberen.onefifty.ui.activities;

import android.view.View;

class ChoiceItemClickListener implements View.OnClickListener {

    final ChoiceListAdapter adapter;
    final int position;

    ChoiceItemClickListener(ChoiceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.onItemSelected(position);
    }

}
