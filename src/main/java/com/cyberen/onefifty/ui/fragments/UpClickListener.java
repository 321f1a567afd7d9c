/*
 * A click listener that switches the camera on its CameraFragment each time the view is tapped.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class UpClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    UpClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.switchCamera();
    }
}
