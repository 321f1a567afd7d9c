/*
 * Click listener for the logout button that calls openLogout on the settings adapter.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class LogoutClickListener2 implements View.OnClickListener {

	final AccountViewHolder accountHolder;
	final SettingsAdapter2 settingsAdapter;

	LogoutClickListener2(AccountViewHolder accountHolder, SettingsAdapter2 settingsAdapter) {
		this.accountHolder = accountHolder;
		this.settingsAdapter = settingsAdapter;
	}

	@Override
	public void onClick(View v) {
		// The call goes through the holder's settingsAdapter, which is the adapter
		// AccountViewHolder was given.
		accountHolder.settingsAdapter.openLogout();
	}

}
