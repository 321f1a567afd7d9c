/*
 * Maps the chosen photo option to an action: 0 opens the image chooser, 1 opens the gallery, and
 * any other index does nothing.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ItemSelectCallback;

class PhotoPickerListener
        implements ItemSelectCallback
{
    final PhotoPickerRunnable runnable;

    PhotoPickerListener(PhotoPickerRunnable runnable)
    {
        this.runnable = runnable;
    }

    @Override
    public void onItemSelected(int which)
    {
        // These indexes follow the item order built in PhotoPickerRunnable.
        if (which == 0)
        {
            runnable.fragment.showImageChooser();
        }
        else if (which == 1)
        {
            runnable.fragment.openGallery();
        }
    }
}
