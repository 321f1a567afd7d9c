/*
 * Handles a tap on the web view's close button by scheduling the fragment's onHidden on its main
 * handler 400 ms later.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {

    final WebViewFragment fragment;

    CloseButtonListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getMainHandler().postDelayed(new CloseFragmentRunnable(this), 400);
    }
}
