/*
 * Single-method callback interface that receives a Bitmap once one is ready.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Bitmap;

public interface BitmapCallback2 {
    void onBitmapReady(Bitmap bitmap);
}
