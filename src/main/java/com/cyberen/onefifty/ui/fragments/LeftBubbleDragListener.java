/*
 * Drag callback for the left bubble of the night-hours slider. It moves the bubble so that its
 * center follows the finger, then redraws the bar and dots and updates the hours and labels.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.ViewGroup;

class LeftBubbleDragListener implements DragCallback {
    final NightSettingFragment fragment;

    LeftBubbleDragListener(NightSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrag(float xPos) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)fragment.rightBubbleView.getLayoutParams();
        int leftMargin = params.leftMargin;

        // A drag is dropped if it falls outside the track or would push the left bubble into the
        // right one. Example: with a bubble width of 40 and a right-bubble margin of 300, x = 285
        // gives 305 and is ignored, while x = 270 sets the margin to 250.
        if (xPos < fragment.trackView.getLeft() || xPos > fragment.trackView.getRight()) {
            return;
        } else if (xPos + (fragment.leftBubbleView.getWidth() / 2) >= leftMargin) {
            return;
        }

        ViewGroup.MarginLayoutParams targetParams = (ViewGroup.MarginLayoutParams)fragment.leftBubbleView.getLayoutParams();
        targetParams.leftMargin = (int) xPos - (fragment.leftBubbleView.getWidth() / 2);
        fragment.leftBubbleView.requestLayout();

        fragment.updateProgressPosition();
        fragment.updateDotPositions();

        // The hours are read back before updateTimeLabels, because the labels are formatted from
        // them.
        fragment.readBubblePositions();
        fragment.updateTimeLabels();
    }
}
