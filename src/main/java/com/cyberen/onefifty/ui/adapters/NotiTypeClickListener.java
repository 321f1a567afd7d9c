/*
 * Forwards a click on the notification type row to the adapter's openNotificationType method.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class NotiTypeClickListener implements View.OnClickListener {

	final SettingsAdapter2 adapter;
	
	NotiTypeClickListener(SettingsAdapter2 adapter0) {
		adapter = adapter0;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openNotificationType();
	}

}
