/*
 * Turns the photo-source dialog's selected index into an action: 0 takes a picture and 1 picks
 * from the gallery. Any other index does nothing. The indices follow the item order built in
 * ShowImageChoiceRunnable.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ItemSelectCallback;

class ImageChoiceCallback implements ItemSelectCallback {
    final ShowImageChoiceRunnable parent;
    ImageChoiceCallback(ShowImageChoiceRunnable parent) {
        this.parent = parent;
    }
    @Override
    public void onItemSelected(int selection) {
        if (selection == 0)
            parent.fragment. takePicture();
        else if (selection == 1)
            parent.fragment.pickFromGallery();
    }
}
