/*
 * Set as the CameraFragment listener in takePicture, it receives the captured bitmap. It keeps the
 * bitmap in the fragment's pickedBitmap for uploadPickedImage and shows it in the profile image
 * view.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Bitmap;

class BitmapLoadCallback implements BitmapCallback2 {
    final  SignupFragment fragment;
    BitmapLoadCallback(SignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        fragment.pickedBitmap = bitmap;
        fragment.profileImage.setImageBitmap(bitmap);
    }
}
