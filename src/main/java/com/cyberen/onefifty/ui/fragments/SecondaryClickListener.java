/*
 * Click listener that opens the invite screen from the suggestions fragment, whichever view was
 * clicked.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {
    final OFPeopleSuggestionsFragment fragment;

    SecondaryClickListener(OFPeopleSuggestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openInviteScreen();
    }
}
