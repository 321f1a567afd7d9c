/*
 * Sends a click on whatever view it is attached to on to LikesDetailFragment.showShareOptions, for
 * the fragment it was built with.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final LikesDetailFragment fragment;

    ActionClickListener(LikesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showShareOptions();
    }
}
