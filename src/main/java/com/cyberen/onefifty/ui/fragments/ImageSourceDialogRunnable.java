/*
 * Shows the two image source options, take a picture and then load from library, as a list dialog
 * handled by ImageSourceChoiceListener. It runs from the delayed post in showImageSourceDialog and
 * restores the activity-ready flag right after requesting the dialog.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.R;

class ImageSourceDialogRunnable implements Runnable {
    final EditProfileFragment fragment;

    ImageSourceDialogRunnable(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final CharSequence[] items = {
                fragment.getString(R.string.common_take_a_picture),
                fragment.getString(R.string.common_load_from_library)
        };

        fragment.getHostActivity().showListDialog(
                items, new ImageSourceChoiceListener(this));

        // Undoes setActivityReady(false) from showImageSourceDialog.
        fragment.setActivityReady(true);
    }
}
