package com.cyberen.onefifty.ui.fragments;

import android.graphics.Bitmap;

/**
 * Hands a loaded bitmap straight to the fragment's setBitmap.
 */
class ImageLoadedListener
        implements BitmapCallback2
{
    final OFCommentsFragment fragment;

    ImageLoadedListener(OFCommentsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap)
    {
        fragment.setBitmap(bitmap);
    }
}
