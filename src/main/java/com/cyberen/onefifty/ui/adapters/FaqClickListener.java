/*
 * Forwards a click on the FAQ row to the adapter's openFaq method.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class FaqClickListener implements View.OnClickListener {

	final SettingsAdapter2 adapter;
	
	FaqClickListener(SettingsAdapter2 adapter0) {
		adapter = adapter0;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openFaq();
	}

}
