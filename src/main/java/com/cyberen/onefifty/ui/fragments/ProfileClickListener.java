/*
 * Forwards clicks on the profile photo button to showImageChoice, which posts the photo-source
 * dialog after a 300 ms delay.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {
    final SignupFragment fragment;
    ProfileClickListener(SignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment. showImageChoice();
    }
}
