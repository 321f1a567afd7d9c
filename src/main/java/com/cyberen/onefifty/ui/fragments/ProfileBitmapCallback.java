/*
 * Receives the camera photo, shows it in the profile image view and stores it as selectedBitmap
 * for the next submit.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Bitmap;

class ProfileBitmapCallback implements BitmapCallback2 {
    final EditProfileFragment fragment;

    ProfileBitmapCallback(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        fragment.profileImageView.setImageBitmap(bitmap);
        fragment.selectedBitmap = bitmap;
    }
}
