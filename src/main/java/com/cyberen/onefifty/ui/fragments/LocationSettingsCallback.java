package com.cyberen.onefifty.ui.fragments;

import android.content.Intent;
import android.provider.Settings;

import com.cyberen.onefifty.ui.activities.ConfirmCallback2;

/**
 * Shown when both location providers are off. Confirming opens the system location settings;
 * cancelling does nothing.
 */
class LocationSettingsCallback implements ConfirmCallback2 {
    final MainTabFragment fragment;

    LocationSettingsCallback(final MainTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        fragment.getHostActivity().startActivity(intent);
    }

    @Override
    public void onCancel() {
        // 별도로 취소시 처리 안함.
    }
}
