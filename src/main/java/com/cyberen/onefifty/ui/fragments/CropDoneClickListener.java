/*
 * Click listener for the done button built in ImageCropFragment.addDoneButton; a click only
 * forwards to onDoneClicked.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class CropDoneClickListener implements View.OnClickListener {


    final ImageCropFragment fragment;

    CropDoneClickListener( ImageCropFragment fragment ) {
        this.fragment = fragment;
    }

    public void onClick( View v ) {
        this.fragment.onDoneClicked();
    }
}
