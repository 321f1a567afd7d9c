/*
 * Forwards a click on the privacy row to the adapter's openPrivacy method.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class PrivacyClickListener implements View.OnClickListener {

	final SettingsAdapter2 adapter;
	
	PrivacyClickListener(SettingsAdapter2 adapter0) {
		adapter = adapter0;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openPrivacy();
	}

}
