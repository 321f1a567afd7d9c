package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final EditProfileFragment fragment;

    SubmitClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Submits from the toolbar button created in addSubmitButton.
        fragment.submitProfile(fragment.submitButton);
    }
}
