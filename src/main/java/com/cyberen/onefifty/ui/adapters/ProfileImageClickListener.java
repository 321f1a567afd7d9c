/*
 * Forwards a click on the profile row to the adapter's openProfileImage method.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class ProfileImageClickListener implements View.OnClickListener {

	final SettingsAdapter2 adapter;
	
	ProfileImageClickListener(SettingsAdapter2 adapter0) {
		adapter = adapter0;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openProfileImage();
	}

}
