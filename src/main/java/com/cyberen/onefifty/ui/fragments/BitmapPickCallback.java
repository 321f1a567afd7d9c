/*
 * Receives the cropped gallery image, shows it in the profile image view and keeps it as
 * selectedBitmap for the next submit; shouldFinish always returns true.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Bitmap;

class BitmapPickCallback implements ImageCropCallback {
    final EditProfileFragment fragment;

    BitmapPickCallback(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageCropped(ImageCropFragment imageCropFragment, Bitmap bitmap) {
        fragment.profileImageView.setImageBitmap(bitmap);
        fragment.selectedBitmap = bitmap;
    }

    @Override
    public boolean shouldFinish() {
        return true;
    }
}
