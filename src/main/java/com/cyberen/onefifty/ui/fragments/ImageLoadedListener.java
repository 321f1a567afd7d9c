package com.cyberen.onefifty.ui.fragments;

import android.graphics.Bitmap;

/**
 * Hands a loaded bitmap straight to the fragment's setSelectedPhoto.
 */
class ImageLoadedListener
        implements BitmapCallback2
{
    final CommentFragment fragment;

    ImageLoadedListener(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap)
    {
        fragment.setSelectedPhoto(bitmap);
    }
}
