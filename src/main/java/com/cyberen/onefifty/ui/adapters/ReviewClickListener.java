/*
 * Forwards a click on the review row to the adapter's openReview method.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class ReviewClickListener implements View.OnClickListener {

	final SettingsAdapter2 adapter;
	
	ReviewClickListener(SettingsAdapter2 adapter0) {
		adapter = adapter0;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openReview();
	}

}
