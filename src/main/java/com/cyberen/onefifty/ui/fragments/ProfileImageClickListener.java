/*
 * Opens the camera-or-gallery choice when the profile image button is tapped, through
 * showImageSourceDialog and its activity-ready guard.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class ProfileImageClickListener implements View.OnClickListener {
    final EditProfileFragment fragment;

    ProfileImageClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showImageSourceDialog();
    }
}
