/*
 * Maps the photo picker dialog's choice to the fragment: index 0 opens the share picker, index 1
 * the gallery picker, and any other index does nothing.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ItemSelectCallback;

class PhotoPickerChoiceListener implements ItemSelectCallback {
    final ShowPhotoPickerRunnable parent;

    PhotoPickerChoiceListener(ShowPhotoPickerRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(int which) {
        if (which == 0) {
            parent.fragment.openSharePicker();
        } else if (which == 1) {
            parent.fragment.openGalleryPicker();
        }
    }
}
