/*
 * Shows the two-item photo source dialog and marks the activity ready once the dialog has been
 * shown.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.R;

class PhotoPickerRunnable
        implements Runnable
{
    final CommentFragment fragment;

    PhotoPickerRunnable(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // The item order, take a picture and then load from library, sets the indexes that
        // PhotoPickerListener checks.
        final CharSequence[] items = {
                fragment.getString(R.string.common_take_a_picture),
                fragment.getString(R.string.common_load_from_library)
        };

        fragment.getHostActivity().showListDialog(items, new PhotoPickerListener(this));

        fragment.setActivityReady(true);
    }
}
