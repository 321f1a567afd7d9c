/*
 * Click handler that flips the compose fragment's Facebook sharing through toggleFacebookShare;
 * the clicked view itself is not looked at.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class ComposeQueryClickListener implements View.OnClickListener {

    final OFComposeFragment fragment;

    ComposeQueryClickListener(OFComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleFacebookShare();
    }
}
