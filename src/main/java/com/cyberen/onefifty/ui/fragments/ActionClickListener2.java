package com.cyberen.onefifty.ui.fragments;

import android.view.View;

/**
 * The header's add button: opens the post type selector.
 */
class ActionClickListener2 implements View.OnClickListener {
    final MainTabFragment fragment;

    ActionClickListener2(final MainTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.scheduleUpdate();
    }
}
