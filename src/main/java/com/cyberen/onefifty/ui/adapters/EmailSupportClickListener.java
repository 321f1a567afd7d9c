/*
 * Forwards a click on the email support row to the adapter's openEmailSupport, so the adapter
 * holds the row's behaviour.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class EmailSupportClickListener implements View.OnClickListener {

	final SettingsAdapter2 adapter;
	
	EmailSupportClickListener(SettingsAdapter2 adapter0) {
		adapter = adapter0;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openEmailSupport();
	}

}
