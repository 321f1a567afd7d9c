/*
 * Handles a tap on the location agreement button by waiting 300 ms on the fragment's main handler
 * and then calling the fragment's proceed step.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {

    final LocationAgreeFragment fragment;

    AgreeClickListener(LocationAgreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getMainHandler().postDelayed(new AgreeProceedRunnable(this), 300);
    }
}
