/*
 * Redraws CameraFragment's flash button icon for the current flashMode, applies the ripple
 * background, and sets the fragment's activity ready again.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.misc.UiUtils;

class FlashModeRunnable implements Runnable {
    final CameraFragment fragment;

    FlashModeRunnable(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Modes 0, 1 and 2 select the off, on and auto icons. Any other value leaves the button's
        // background resource unchanged.
        switch (fragment.flashMode) {
            case 0:
                fragment.flashButton.setBackgroundResource(R.drawable.ic_flash_off_48dp);
                break;
            case 1:
                fragment.flashButton.setBackgroundResource(R.drawable.ic_flash_on_48dp);
                break;
            case 2:
                fragment.flashButton.setBackgroundResource(R.drawable.ic_flash_auto_48dp);
                break;
        }

        // The ripple is applied after the icon is set, using 24dp converted to pixels for the
        // current resources.
        RippleBackgroundDrawable.apply(fragment.flashButton, true,
                UiUtils.dpToPx(24, fragment.getResources()), Integer.MAX_VALUE);

        fragment.setActivityReady(true);
    }
}
