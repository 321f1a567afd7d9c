/*
 * Touch listener that focuses the compose text box, asks for the soft keyboard on the next
 * main-loop pass and scrolls to the bottom 100 ms later.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {

    final OFComposeFragment fragment;

    FocusTouchListener(OFComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.composeEditText.requestFocus();
        fragment.getMainHandler().post(new ShowKeyboardRunnable(this));
        fragment.getMainHandler().postDelayed(new ScrollToBottomRunnable(this), 100L);
        // False lets the touch continue to the view's own handling.
        return false;
    }
}
