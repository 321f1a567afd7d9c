/*
 * Click listener for the delete-account button that asks the settings adapter to open account
 * settings.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class DeleteAccountClickListener2 implements View.OnClickListener {

	final AccountViewHolder accountHolder;
	final SettingsAdapter2 settingsAdapter;

	DeleteAccountClickListener2(AccountViewHolder accountHolder, SettingsAdapter2 settingsAdapter) {
		this.accountHolder = accountHolder;
		this.settingsAdapter = settingsAdapter;
	}

	@Override
	public void onClick(View v) {
		// Goes through the holder's adapter field. AccountViewHolder passes that same adapter in.
		accountHolder.settingsAdapter.openAccountSettings();
	}

}
