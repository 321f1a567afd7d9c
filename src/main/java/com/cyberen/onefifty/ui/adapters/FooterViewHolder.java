/*
 * Sets up the settings footer: it fills the version label once and wires the logout and
 * delete-account buttons to listeners that call back into SettingsAdapter. All setup happens in
 * the constructor, so a recycled holder keeps the same text and listeners.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    final SettingsAdapter adapter;
    public TextView versionView;

    public FooterViewHolder(SettingsAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        this.versionView = (TextView) itemView.findViewById(R.id.versionTextView);

        // Produces "Version 1.7.5 / 354" from the values written here.
        String versionString = String.format("Version %s / %d", "1.7.5", Integer.valueOf(354));
        this.versionView.setText(versionString);

        View logoutButton = itemView.findViewById(R.id.logoutButton);
        // The ripple colour is ARGB, so the 0x7F alpha makes it roughly half transparent.
        RippleBackgroundDrawable.apply(logoutButton, false, 0.0F, 0x7FAAAAAA);
        logoutButton.setOnClickListener(new LogoutClickListener(this, adapter));

        View deleteAccountButton = itemView.findViewById(R.id.deleteAccountButton);
        RippleBackgroundDrawable.apply(deleteAccountButton, false, 0.0F, 0x7FEEEEEE);
        deleteAccountButton.setOnClickListener(new DeleteAccountClickListener(this, adapter));

    }

}
