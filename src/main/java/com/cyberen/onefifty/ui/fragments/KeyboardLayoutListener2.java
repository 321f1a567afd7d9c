/*
 * Watches layout passes to track the keyboard height, computed as screen height minus the bottom
 * of the visible window frame and stored on the fragment. A change above 50 px closes the emoticon
 * panel. A change above 150 px records the new height and, when that height is over 100 px,
 * reports it to the fragment.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.cyberen.logging.Logger;

class KeyboardLayoutListener2
        implements ViewTreeObserver.OnGlobalLayoutListener
{
    final CommentFragment fragment;

    KeyboardLayoutListener2(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout()
    {
        Rect r = new Rect();
        View view = fragment.getView();
        if (view != null)
        {
            view.getWindowVisibleDisplayFrame(r);
            try
            {
                int screenHeight = fragment.getHostActivity().getResources().getDisplayMetrics().heightPixels;
                int keypadHeight = screenHeight - r.bottom;

                // For example, a 1920 screen with a frame bottom of 1120 gives 800; from a stored
                // 0, both thresholds pass, so the panel hides, 800 is stored and
                // onKeyboardHeightChanged(800) runs.
                if (Math.abs(fragment.lastLayoutHeight - keypadHeight) > 50)
                {
                    fragment.hideEmoticonPanel();
                }

                if (Math.abs(fragment.lastLayoutHeight - keypadHeight) > 150)
                {
                    fragment.lastLayoutHeight = keypadHeight;

                    if (keypadHeight > 100)
                    {
                        fragment.paddingApplied = true;
                        fragment.onKeyboardHeightChanged(keypadHeight);
                    }
                    else
                    {
                        fragment.paddingApplied = false;
                    }
                }
            }
            catch (Exception e)
            {
                Logger.logError(e);
            }
        }
    }
}
