/*
 * On click, asks LikesDetailFragment to schedule opening its comments, passing true.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final LikesDetailFragment fragment;

    ReloadClickListener(LikesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scheduleOpenComments(true);
    }
}
