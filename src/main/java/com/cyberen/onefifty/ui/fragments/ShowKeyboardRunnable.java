/*
 * Shows the soft keyboard for the compose text box; it is posted after requestFocus so focus is in
 * place before the request is made.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {

    final FocusTouchListener focusTouchListener;

    ShowKeyboardRunnable(FocusTouchListener focusTouchListener) {
        this.focusTouchListener = focusTouchListener;
    }

    @Override
    public void run() {
        final InputMethodManager keyboard = (InputMethodManager) focusTouchListener.fragment
                .getAppContext().getSystemService(Context
                        .INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not coming directly from the user, so the system may
        // decline to show the keyboard.
        keyboard.showSoftInput(focusTouchListener.fragment.composeEditText, InputMethodManager
                .SHOW_IMPLICIT);
    }
}
