/*
 * Asks the input method to show the soft keyboard for the fragment's comment field; onStart posts
 * it 200 ms after requesting focus, and any failure is only logged.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.cyberen.logging.Logger;

class ShowKeyboardTask implements Runnable {

    final CommentFragment fragment;

    ShowKeyboardTask(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            InputMethodManager imm = (InputMethodManager) fragment.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(fragment.commentInput, 0);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
