/*
 * Forwards clicks to SettingsAdapter.onEditProfileClick; SettingsAdapter sets it on the profile
 * row's item view when binding.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class EditProfileClickListener implements View.OnClickListener {
    final SettingsAdapter adapter;

    EditProfileClickListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.onEditProfileClick();
    }
}
