/*
 * Receives the cropped profile image, storing it in SignupFragment.pickedBitmap and showing it in
 * profileImage. shouldFinish always answers true.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Bitmap;

class ImageLoadCallback2 implements ImageCropCallback {
    final SignupFragment owner;

    ImageLoadCallback2(SignupFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldFinish() {
        return true;
    }

    @Override
    public void onImageCropped(ImageCropFragment fragment, Bitmap bitmap) {
        owner.pickedBitmap = bitmap;
        owner.profileImage.setImageBitmap(bitmap);
    }
}
