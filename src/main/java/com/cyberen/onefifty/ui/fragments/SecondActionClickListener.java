package com.cyberen.onefifty.ui.fragments;

import android.view.View;

/**
 * The header's notification button: opens the notification list.
 */
class SecondActionClickListener implements View.OnClickListener {
    final MainTabFragment fragment;

    SecondActionClickListener(final MainTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.scheduleWork();
    }
}
