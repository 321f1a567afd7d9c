/*
 * Switch listener that stores a push pause value in AppCache and then refreshes the notification
 * fragment's snooze state.
 */
package com.cyberen.onefifty.ui.fragments;

import android.widget.CompoundButton;

import com.cyberen.onefifty.core.cache.AppCache;

import java.util.Date;

class SnoozeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationFragment fragment;

    SnoozeToggleListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            // Checked stores the current time plus 3,600,000 ms, one hour ahead; unchecked stores
            // 0. The value is saved before the refresh below so the refresh reads it.
            AppCache.getInstance().setPushInstantPauseStart(fragment.getContext(), new Date().getTime() + (1000 * 60 * 60));
        } else {
            AppCache.getInstance().setPushInstantPauseStart(fragment.getContext(), 0);
        }
        fragment.refreshSnoozeState();
    }
}
