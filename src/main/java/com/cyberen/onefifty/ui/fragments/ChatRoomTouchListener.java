/*
 * Touch handler for the message list. When the list is scrolled past its first row it switches the
 * layout to stack from the end. It then focuses the message input and hides the emoticon popup.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

class ChatRoomTouchListener implements View.OnTouchListener {
    final OFChatRoomFragment fragment;

    ChatRoomTouchListener(OFChatRoomFragment edit) {
        this.fragment = edit;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        LinearLayoutManager llm = (LinearLayoutManager) this.fragment.messageList.getLayoutManager();
        // With row 0 visible the stacking setting is left as it is.
        if (llm.findFirstVisibleItemPosition() > 0) {
            llm.setStackFromEnd(true);
        }
        this.fragment.messageEditText.requestFocus();
        this.fragment.hideEmoticonPopup();
        // Returning false leaves the touch unconsumed, so the list still receives it for scrolling
        // and clicks.
        return false;
    }
}
