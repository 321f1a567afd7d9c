/*
 * Click listener that forwards any click to the post-type fragment's close selection handler.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class TypeReloadClickListener implements View.OnClickListener {
    final OFPostTypeSelectFragment fragment;

    TypeReloadClickListener(OFPostTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onCloseSelected();
    }
}
