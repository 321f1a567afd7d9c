/*
 * Builds the account row of a settings list. The constructor fills the version label once and
 * wires the logout and delete-account buttons to listeners that call back into the
 * SettingsAdapter2 it was given. Nothing is rebound when the holder is recycled.
 */
package com.cyberen.onefifty.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;

public class AccountViewHolder extends RecyclerView.ViewHolder {

	public TextView versionText;
	final SettingsAdapter2 settingsAdapter;

	public AccountViewHolder(SettingsAdapter2 settingsAdapter, View itemView) {
		super(itemView);
		this.settingsAdapter = settingsAdapter;

		versionText = (TextView) itemView.findViewById(R.id.versionTextView);
		Context context = OFApplication.getInstance();
		String versionTemplate = context.getString(R.string.common_version_and_code);
		// Name and code are fixed literals. The local name hides the field, so the next line needs
		// this.
		String versionText = String.format(versionTemplate, "1.7.5", 354);
		this.versionText.setText(versionText);

		View logoutButton = itemView.findViewById(R.id.logoutButton);
		RippleBackgroundDrawable.apply(logoutButton, false, 0f, 0x7FAAAAAA);

		// Both listeners get this holder and reach the adapter through its settingsAdapter field.
		logoutButton.setOnClickListener(new LogoutClickListener2(this, settingsAdapter));

		View forgetButton = itemView.findViewById(R.id.deleteAccountButton);
		RippleBackgroundDrawable.apply(forgetButton, false, 0f, 0x7FEEEEEE);

		forgetButton.setOnClickListener(new DeleteAccountClickListener2(this, settingsAdapter));
	}

}
