/*
 * Forwards a click on the Facebook row to the adapter's openFacebook method.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class FacebookClickListener implements View.OnClickListener {

	final SettingsAdapter2 adapter;
	
	FacebookClickListener(SettingsAdapter2 adapter0) {
		adapter = adapter0;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openFacebook();
	}

}
