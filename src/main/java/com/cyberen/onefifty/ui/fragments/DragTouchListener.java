/*
 * Turns touch events on a view into drag callbacks. A down event starts a drag, each move while
 * dragging passes the raw screen X to the DragCallback, and an up or cancel event ends the drag.
 * isTouching is the only state and lasts for a single gesture.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
    private boolean isTouching;
    private DragCallback listener;
    final NightSettingFragment fragment;
    DragTouchListener(NightSettingFragment fragment, DragCallback listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction is used without masking, so multi-touch pointer events carry index bits, match
        // none of the cases and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                break;
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move is forwarded only after a down event in this listener, so a move that
                // arrives without a matching down does nothing.
                if (isTouching) {
                    if (listener != null) listener.onDrag(event.getRawX());
                }
                break;
        }
        // Returning true consumes every event, including the down event, so the view keeps
        // receiving the move and up events of that gesture.
        return true;
    }
}
