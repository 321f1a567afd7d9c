/*
 * Click listener that asks the notification fragment to schedule a reload; the clicked view itself
 * is ignored.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class FirstClickListener implements View.OnClickListener {
    final NotificationFragment owner;

    FirstClickListener(NotificationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.scheduleReload();
    }
}
