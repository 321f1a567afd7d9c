/*
 * Click listener that opens the gender choice on SignupFragment for each click, whichever view was
 * clicked.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class ButtonOpenListener implements View.OnClickListener {
    final SignupFragment owner;

    ButtonOpenListener(SignupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showGenderChoice();
    }
}
