/*
 * Mirrors every touch on its view into the fragment's textBackgroundPager.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

class ComposeTouchListener implements View.OnTouchListener {

    final OFComposeFragment fragment;

    ComposeTouchListener(OFComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.textBackgroundPager.onTouchEvent(motionEvent);
        // False leaves the event unconsumed, so the touched view still handles it as usual.
        return false;
    }
}
