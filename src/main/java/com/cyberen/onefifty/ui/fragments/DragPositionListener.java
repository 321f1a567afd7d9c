/*
 * Moves the right bubble of NightSettingFragment's time range so that it follows a drag, then
 * refreshes the views that depend on its position.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.ViewGroup;

class DragPositionListener implements DragCallback{
    final NightSettingFragment fragment;
    DragPositionListener(NightSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrag(float rawX) {
        ViewGroup.MarginLayoutParams startParams
                = (ViewGroup.MarginLayoutParams) fragment.leftBubbleView.getLayoutParams();
        // The drag is ignored when rawX falls outside the track's left..right bounds. It is also
        // ignored when rawX does not exceed the left bubble's margin plus 1.5 right-bubble widths.
        // Example: left margin 100 and width 40 need rawX above 160, so the new margin (rawX - 20)
        // stays above 140, which is the left margin plus one width. Subtracting half the width
        // centres the bubble under the finger.
        if (rawX < fragment.trackView.getLeft() || rawX > fragment.trackView.getRight()
                || startParams.leftMargin + fragment.rightBubbleView.getWidth() + fragment.rightBubbleView.getWidth() / 2 >= rawX) return;
        ((ViewGroup.MarginLayoutParams)fragment.rightBubbleView.getLayoutParams()).leftMargin
                = (int)rawX - fragment.rightBubbleView.getWidth() / 2;
        // requestLayout makes the new leftMargin take effect. The four calls after it refresh the
        // progress bar, dots, stored bubble positions and time labels from that margin.
        fragment.rightBubbleView.requestLayout();
        fragment.updateProgressPosition();
        fragment.updateDotPositions();
        fragment.readBubblePositions();
        fragment.updateTimeLabels();
    }
}
