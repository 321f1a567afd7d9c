/*
 * Opens the birthday picker when the birthday field gains focus and does nothing when it loses
 * focus. The ready check in showDatePicker drops the event while another action is pending.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class BirthFocusListener implements View.OnFocusChangeListener {
    final SignupFragment fragment;
    BirthFocusListener(SignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) fragment.showDatePicker();
    }
}
