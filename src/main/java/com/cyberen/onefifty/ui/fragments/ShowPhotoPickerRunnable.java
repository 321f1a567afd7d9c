/*
 * Shows a two-item dialog for taking a picture or loading one from the library, whose choice
 * PhotoPickerChoiceListener handles by index, then marks the host window ready again.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.R;

class ShowPhotoPickerRunnable implements Runnable {
    final OFChatRoomFragment fragment;

    ShowPhotoPickerRunnable(OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The order of the items fixes the indices 0 and 1 that the listener checks.
        CharSequence items[] = new CharSequence[]{
                fragment.getString(R.string.common_take_a_picture),
                fragment.getString(R.string.common_load_from_library),
        };

        fragment.getHostActivity().showListDialog(items, new PhotoPickerChoiceListener(this));
        fragment.setActivityReady(true);
    }
}
