/*
 * Opens the profile fragment's gender dialog on every click of the gender field.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class GenderFieldClickListener implements View.OnClickListener {

    final EditProfileFragment fragment;

    GenderFieldClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showGenderDialog();
    }
}
