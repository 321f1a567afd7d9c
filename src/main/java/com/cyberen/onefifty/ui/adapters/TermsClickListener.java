/*
 * Forwards a click on the terms row to the adapter's openTerms method.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class TermsClickListener implements View.OnClickListener {

	final SettingsAdapter2 adapter;
	
	TermsClickListener(SettingsAdapter2 adapter0) {
		adapter = adapter0;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openTerms();
	}

}
