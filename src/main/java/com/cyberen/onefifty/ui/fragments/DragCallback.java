/*
 * Reports the raw screen X of an ongoing drag. DragTouchListener calls it on every move event
 * while a touch is down.
 */
package com.cyberen.onefifty.ui.fragments;

interface DragCallback {
    void onDrag(float rawX);
}
