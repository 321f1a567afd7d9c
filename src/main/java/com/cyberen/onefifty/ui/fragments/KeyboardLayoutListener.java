/*
 * Watches global layout changes to detect the soft keyboard from how far the visible window frame
 * falls short of the screen height. A change over 50 pixels hides the emoticon popup. A change
 * over 150 pixels stores the new offset and, when it exceeds 100, tells the fragment the new
 * keyboard height. The stored scrollOffset and padRoomForPopup are fields shared with the
 * fragment.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.cyberen.logging.Logger;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final OFChatRoomFragment fragment;

    KeyboardLayoutListener(final OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        final Rect rect = new Rect();
        final View view = this.fragment.getView();
        if (view != null) {
            view.getWindowVisibleDisplayFrame(rect);

            try {
                DisplayMetrics dm = this.fragment.getHostActivity().getResources().getDisplayMetrics();
                // With heightPixels 1920 and a visible bottom of 1200, the offset is 720 pixels
                // covered by the keyboard.
                int offset = dm.heightPixels - rect.bottom;

                // Differences between 51 and 150 pixels only close the popup and leave the stored
                // offset unchanged; for example, going from 0 to 80 hides the popup but keeps
                // scrollOffset at 0.
                if (Math.abs(this.fragment.scrollOffset - offset) > 50) {
                    this.fragment.hideEmoticonPopup();
                }

                if (Math.abs(this.fragment.scrollOffset - offset) > 150) {
                    this.fragment.scrollOffset = offset;

                    // From 0 to 720 the difference passes both thresholds: 720 is stored,
                    // padRoomForPopup becomes true, and onKeyboardHeightChanged receives 720;
                    // dropping back to 0 stores 0 and clears the flag.
                    if (offset > 100) {
                        this.fragment.padRoomForPopup = true;
                        this.fragment.onKeyboardHeightChanged(offset);
                    } else {
                        this.fragment.padRoomForPopup = false;
                    }
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }
}
