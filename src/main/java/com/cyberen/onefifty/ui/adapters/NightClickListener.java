/*
 * Forwards a click on the night row to the adapter's openNightSettings method.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class NightClickListener implements View.OnClickListener {

	final SettingsAdapter2 adapter;
	
	NightClickListener(SettingsAdapter2 adapter0) {
		adapter = adapter0;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openNightSettings();
	}

}
