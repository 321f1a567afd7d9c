/*
 * Binds the settings adapter's row actions to SettingsFragment. Each override forwards to one
 * fragment method, and the constructor passes the RecyclerView on to SettingsAdapter2. The pairing
 * lives only here: for example, openInstagram calls onRateClicked, which posts
 * DisconnectInstagramTask, and openLogout calls onNotificationsToggled, which posts
 * LogoutDialogTask.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.RecyclerView;

import com.cyberen.onefifty.ui.adapters.SettingsAdapter2;

class SettingsAdapterListener extends SettingsAdapter2 {
	final SettingsFragment settingsFragment;

	SettingsAdapterListener(SettingsFragment settingsFragment, RecyclerView recyclerView) {
		super(recyclerView);
		this.settingsFragment = settingsFragment;
	}

	@Override
	public void openNotificationType () {
		settingsFragment.onLogoutClicked();
	}

	@Override
	public void openNightSettings () {
		settingsFragment.onProfileClicked();
	}

	@Override
	public void openFaq () {
		settingsFragment.onPrivacyClicked();
	}

	@Override
	public void openTerms () {
		settingsFragment.onSyncClicked();
	}

	@Override
	public void openPrivacy () {
		settingsFragment.onNotificationsClicked();
	}

	@Override
	public void openEmailSupport () {
		settingsFragment.onHelpClicked();
	}

	@Override
	public void openProfileImage () {
		settingsFragment.onAboutClicked();
	}

	@Override
	public void openInstagram () {
		settingsFragment.onRateClicked();
	}

	@Override
	public void openFacebook () {
		// The Facebook and Twitter entries use the disconnect handlers. These share the ready
		// check and 300 ms delay but post runnables that check the profile's linked account.
		settingsFragment.disconnectFacebook();
	}

	@Override
	public void openTwitter () {
		settingsFragment.disconnectTwitter();
	}

	@Override
	public void openLogout () {
		settingsFragment.onNotificationsToggled();
	}

	@Override
	public void openAccountSettings () {
		settingsFragment.onEmailToggled();
	}

	@Override
	public void openReview () {
		settingsFragment.onLanguageClicked();
	}
}
