package com.cyberen.onefifty.ui.fragments;

import android.view.View;

/**
 * The event banner's link button: opens the pending link 300 ms after the tap.
 */
class EventBannerClickListener implements View.OnClickListener {
    final OFBaseFragment fragment;

    EventBannerClickListener(OFBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isActivityReady()) {
            fragment.setActivityReady(false);
            fragment.getMainHandler().postDelayed(new OpenLinkRunnable(this), 300);
        }
    }
}
