/*
 * Opens the gender dialog when the gender field gains focus, so moving into it from another field
 * shows the choices too; losing focus does nothing.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class GenderFieldFocusListener implements View.OnFocusChangeListener {

    final EditProfileFragment fragment;

    GenderFieldFocusListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.showGenderDialog();
        }
    }
}
