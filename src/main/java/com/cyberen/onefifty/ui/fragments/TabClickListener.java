package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final MainTabFragment fragment;

    TabClickListener(final MainTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // The index follows the order tabViews was filled in bindTabs, which matches the pager
        // positions.
        final int index = fragment.tabViews.indexOf(v);
        fragment.selectTab(index);
    }

}
