package com.cyberen.onefifty.ui.activities;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * Where a view moved into the transition layer came from, so OFBaseActivity can put it back.
 */
final class DetachedViewState {

    final OFBaseActivity activity;

    ViewGroup parent;
    int index;
    ViewGroup.LayoutParams layoutParams;
    /**
     * Bounds in the transition container; originalBounds keeps the first value.
     */
    Rect bounds;
    Rect originalBounds;

    DetachedViewState(OFBaseActivity activity) {
        this.activity = activity;
    }
}
