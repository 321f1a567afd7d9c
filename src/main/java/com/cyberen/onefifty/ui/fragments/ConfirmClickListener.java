/*
 * Click listener that forwards every click on its view to the camera fragment's onLibraryClick.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final CameraFragment fragment;

    ConfirmClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        fragment.onLibraryClick();
    }
}
