/*
 * Writes the new checked state of a settings switch into AppCache's push-notification setting,
 * using the bound row's context.
 */
package com.cyberen.onefifty.ui.adapters;

import android.widget.CompoundButton;

import com.cyberen.onefifty.core.cache.AppCache;

class AccountPushToggleListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsAdapter2 adapter;
	final SettingViewHolder holder;
	
	AccountPushToggleListener(SettingsAdapter2 adapter0,SettingViewHolder holder0) {
		adapter = adapter0;
		holder = holder0;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// Runs on user taps and on any setChecked call made while this listener is attached.
		AppCache.getInstance().setPushNotification(holder.itemView.getContext(),arg1);
	}
	
}
