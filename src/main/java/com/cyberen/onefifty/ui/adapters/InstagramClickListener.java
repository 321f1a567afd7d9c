/*
 * Forwards a click on the Instagram row to the adapter's openInstagram method.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class InstagramClickListener implements View.OnClickListener {

	final SettingsAdapter2 adapter;
	
	InstagramClickListener(SettingsAdapter2 adapter0) {
		adapter = adapter0;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openInstagram();
	}

}
