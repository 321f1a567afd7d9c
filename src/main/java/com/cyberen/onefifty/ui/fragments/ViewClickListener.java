/*
 * Click handler on the camera screen that toggles the CameraFragment's grid through toggleGrid,
 * whatever view was clicked.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class ViewClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    ViewClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleGrid();
    }

}
