/*
 * Receives a finished bitmap and passes it straight to the chat room fragment's sendPhoto.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Bitmap;

class BitmapResultListener implements BitmapCallback2 {
    final OFChatRoomFragment fragment;

    BitmapResultListener(OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        fragment.sendPhoto(bitmap);
    }
}
