/*
 * Click listener that asks CameraFragment to pick an image from the gallery on each click.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class FragmentSecondClickListener implements View.OnClickListener {
    final CameraFragment owner;

    FragmentSecondClickListener(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.pickFromGallery();
    }
}
