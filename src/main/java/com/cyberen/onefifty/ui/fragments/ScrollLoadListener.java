/*
 * On every scroll of LikesDetailFragment's list, updates the overlay and the floating button
 * position. An exception is logged rather than thrown from the scroll callback.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.RecyclerView;

import com.cyberen.logging.Logger;

class ScrollLoadListener extends RecyclerView.OnScrollListener {
    final LikesDetailFragment fragment;

    ScrollLoadListener(LikesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        try {
            fragment.updateOverlayOnScroll();
            fragment.updateFloatButtonPosition();
        } catch (Exception x) {
            Logger.logError(x);
        }
    }
}
