/*
 * One-shot global layout listener for the chat room fragment: on the first layout pass it
 * unregisters itself and hides mChatReadyLayout.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewTreeObserver;

import com.cyberen.logging.Logger;

class ChatReadyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final OFChatRoomFragment fragment;

    ChatReadyLayoutListener(OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onGlobalLayout() {
        try {
            // Unregistering first keeps later layout passes from running this again; if getView()
            // returns null the call throws and the catch only logs it, so the layout is not
            // hidden.
            fragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            fragment.mChatReadyLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
