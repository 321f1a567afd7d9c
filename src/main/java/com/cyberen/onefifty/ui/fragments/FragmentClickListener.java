/*
 * Click listener that toggles the CameraFragment flash on each click, whichever view was clicked.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
    final CameraFragment owner;

    FragmentClickListener(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleFlash();
    }
}
