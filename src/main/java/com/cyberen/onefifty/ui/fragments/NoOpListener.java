/*
 * An item decoration that holds a LikesDetailFragment and overrides nothing, so it keeps
 * RecyclerView.ItemDecoration's default behaviour.
 */
package com.cyberen.onefifty.ui.fragments;

class NoOpListener extends android.support.v7.widget.RecyclerView.ItemDecoration {
    final LikesDetailFragment fragment;

    NoOpListener(LikesDetailFragment fragment) {
        this.fragment = fragment;
    }
}
