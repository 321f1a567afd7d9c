/*
 * Opens the gender choice when the watched view gains focus, so moving into the field acts like
 * clicking it. Losing focus does nothing.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class FocusOpenListener implements View.OnFocusChangeListener {
    final SignupFragment owner;

    FocusOpenListener(SignupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.showGenderChoice();
        }
    }
}
