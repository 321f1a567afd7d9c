/*
 * Forwards every click on the birthday field to SignupFragment.showDatePicker, which ignores it
 * while another action holds the fragment's ready flag.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class BirthClickListener implements View.OnClickListener {
    final SignupFragment fragment;
    BirthClickListener(SignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDatePicker();

    }
}
