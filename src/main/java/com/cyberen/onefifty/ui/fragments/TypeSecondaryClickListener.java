/*
 * Click listener that forwards any click to the post-type fragment's photo selection handler.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class TypeSecondaryClickListener implements View.OnClickListener {
    final OFPostTypeSelectFragment fragment;

    TypeSecondaryClickListener(OFPostTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onPhotoSelected();
    }
}
