/*
 * Click listener for the Facebook button that forwards the tapped view to
 * LoginFragment.onFbButtonClick.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class FbButtonClickListener implements View.OnClickListener {
    final LoginFragment fragment;
    
    FbButtonClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view) {
        fragment.onFbButtonClick(view);
    }
}
