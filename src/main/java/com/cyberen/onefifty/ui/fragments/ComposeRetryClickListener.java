/*
 * Click handler that flips the compose fragment's Twitter sharing through toggleTwitterShare on
 * each click, whatever view was clicked.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class ComposeRetryClickListener implements View.OnClickListener {

    final OFComposeFragment fragment;

    ComposeRetryClickListener(OFComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleTwitterShare();
    }
}
