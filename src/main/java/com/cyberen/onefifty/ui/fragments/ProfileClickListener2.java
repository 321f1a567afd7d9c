/*
 * Click listener that passes every click and its view to the login fragment's onInstaButtonClick.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class ProfileClickListener2 implements View.OnClickListener {
    final LoginFragment fragment;

    ProfileClickListener2(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        fragment.onInstaButtonClick(v);
    }
}
