/*
 * Click handler that hands every click on its view to the compose fragment's captureAndLocate,
 * whatever view fired it.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class ComposeClickListener implements View.OnClickListener {

    final OFComposeFragment fragment;

    ComposeClickListener(OFComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.captureAndLocate();
    }
}
