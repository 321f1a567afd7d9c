/*
 * Click listener that forwards any click to the post-type fragment's text selection handler.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class TypeRefreshClickListener implements View.OnClickListener {
    final OFPostTypeSelectFragment fragment;

    TypeRefreshClickListener(OFPostTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onTextSelected();
    }
}
