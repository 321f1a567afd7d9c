/*
 * Forwards a click on the Twitter row to the adapter's openTwitter method.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class TwitterClickListener implements View.OnClickListener {

	final SettingsAdapter2 adapter;
	
	TwitterClickListener(SettingsAdapter2 adapter0) {
		adapter = adapter0;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openTwitter();
	}

}
