/*
 * Click listener that works out the row's adapter position and passes it with the view to
 * onItemClick.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class PopupItemClickListener implements View.OnClickListener {

	final PopupUserAdapter adapter;

	PopupItemClickListener(PopupUserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Returns RecyclerView.NO_POSITION if the view is not a current child. The field is null
		// between detach and the next attach.
		int itemIndex = ((PopupUserAdapter) adapter).recyclerView
				.getChildAdapterPosition(v);
		adapter.onItemClick(itemIndex, v);
	}

}
