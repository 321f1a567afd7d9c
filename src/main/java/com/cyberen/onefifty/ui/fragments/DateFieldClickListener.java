/*
 * Opens the profile fragment's date picker on every click of the date field, whichever view
 * reports the click.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class DateFieldClickListener implements View.OnClickListener {

    final EditProfileFragment fragment;

    DateFieldClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDatePicker();
    }
}
