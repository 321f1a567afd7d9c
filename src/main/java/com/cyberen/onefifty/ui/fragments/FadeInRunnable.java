/*
 * Posted work that makes NightSettingFragment's time-range layout visible and places its bubbles.
 * It then fades the layout to full opacity over 300 ms when night push-off is on in AppCache, or
 * sets it fully transparent when it is off.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cyberen.onefifty.core.cache.AppCache;

class FadeInRunnable implements Runnable {
    final NightSettingFragment fragment;

    FadeInRunnable(NightSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.timeProgressLayout.setVisibility(View.VISIBLE);
        fragment.updateBubblePositions();
        // The layout stays VISIBLE even when the setting is off, with alpha 0. ToggleCheckListener
        // animates alpha only while the layout is not INVISIBLE, so switching the toggle on later
        // can still fade it in.
        if (AppCache.getInstance().isPushOffAtNight(fragment.getAppContext())) {
            fragment.timeProgressLayout.animate().alpha(1.0f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
        }
        else {
            fragment.timeProgressLayout.setAlpha(0.0f);
        }
    }
}
