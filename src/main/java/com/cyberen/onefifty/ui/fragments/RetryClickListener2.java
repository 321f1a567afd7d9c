/*
 * Click listener that makes the camera fragment take a picture on every click of its view.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final CameraFragment fragment;

    RetryClickListener2(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        fragment.takePicture();
    }
}
