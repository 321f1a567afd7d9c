/*
 * Opens the profile fragment's date picker when the date field gains focus, so moving into it from
 * another field also shows the picker.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class DateFieldFocusListener implements View.OnFocusChangeListener {

    final EditProfileFragment fragment;

    DateFieldFocusListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing.
        if (hasFocus) {
            fragment.showDatePicker();
        }
    }
}
