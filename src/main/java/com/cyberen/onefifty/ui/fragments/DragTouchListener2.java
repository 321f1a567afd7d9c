/*
 * Touch listener for the camera preview that moves the focus indicator to the touched point and
 * asks the camera fragment to focus there; it does nothing while fragment.camera is null.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.onefifty.ui.misc.UiUtils;

class DragTouchListener2 implements View.OnTouchListener {
    final CameraFragment fragment;

    DragTouchListener2(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override public boolean onTouch(final View view, MotionEvent event) {
        if (fragment.camera != null) {
            float x = event.getRawX();
            // Raw y is screen-based, so it is shifted by previewContainer's top to line up with
            // the margins the focus view is placed by.
            float y = event.getRawY() - fragment.previewContainer.getTop();
            // Center the focus indicator on the touched point
            ((ViewGroup.MarginLayoutParams) fragment.focusView.getLayoutParams()).leftMargin = (int) (x - UiUtils.dpToPx(80, fragment.getResources()) / 2f);
            ((ViewGroup.MarginLayoutParams) fragment.focusView.getLayoutParams()).topMargin = (int) (y - UiUtils.dpToPx(80, fragment.getResources()) / 2f);
            // requestLayout applies the new margins; e.g. if 80 dp is 240 px, a touch at raw x 500
            // gives leftMargin 500 - 120 = 380.
            fragment.focusView.requestLayout();
            // Focusing uses the view-local event coordinates, an area of 100 dp and the preview's
            // size in pixels.
            fragment.focusAtPoint(fragment.camera, (int) event.getX(), (int) event.getY(), (int) UiUtils.dpToPx(100, fragment.getResources()),
                    new Point(fragment.cameraPreview.getWidth(), fragment.cameraPreview.getHeight()));
        }
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }

}
