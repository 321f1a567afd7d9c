/*
 * Click listener that passes every click on to SignupFragment.submitSignup, along with the clicked
 * view.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final SignupFragment owner;

    ButtonClickListener(SignupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submitSignup(v);
    }
}
