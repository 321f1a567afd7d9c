/*
 * Routes the image source choice: index 0 takes a photo, index 1 opens the gallery, and any other
 * index does nothing. The indices follow the item order in ImageSourceDialogRunnable.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ItemSelectCallback;

class ImageSourceChoiceListener implements ItemSelectCallback {
    final ImageSourceDialogRunnable runnable;

    ImageSourceChoiceListener(ImageSourceDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onItemSelected(int item) {
        if (item == 0) {
            runnable.fragment.takePhoto();
        } else if (item == 1) {
            runnable.fragment.pickFromGallery();
        }
    }
}
