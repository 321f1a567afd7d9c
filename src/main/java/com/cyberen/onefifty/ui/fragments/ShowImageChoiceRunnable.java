/*
 * Runs on the main handler after showImageChoice's delay. It builds the two-item photo-source list
 * and shows it through the host activity's list dialog. An ImageChoiceCallback turns the selection
 * into takePicture or pickFromGallery.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.ItemSelectCallback;

class ShowImageChoiceRunnable implements Runnable {
    final SignupFragment fragment;
    ShowImageChoiceRunnable(SignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Item order fixes the indices ImageChoiceCallback checks: "take a picture" is 0 and "load
        // from library" is 1.
        CharSequence[] items = {fragment. getString(R.string.common_take_a_picture), fragment.getString(R.string.common_load_from_library)};
        ItemSelectCallback callback = new ImageChoiceCallback(this);
        fragment. getHostActivity().showListDialog(items, callback);
        // Undoes the setActivityReady(false) made in showImageChoice.
        fragment.setActivityReady(true);
    }

}
