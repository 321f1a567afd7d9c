/*
 * Saves the night push-off switch state to AppCache, then fades NightSettingFragment's time-range
 * layout fully in or out over 300 ms to match it.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;

import com.cyberen.onefifty.core.cache.AppCache;

class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final NightSettingFragment fragment;

    ToggleCheckListener(NightSettingFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppCache.getInstance().setPushOffAtNight(fragment.getAppContext(), isChecked);
        // No fade runs while the layout is INVISIBLE. FadeInRunnable later shows the layout and
        // sets its alpha from the saved value, so a toggle made before that still takes effect.
        if (fragment.timeProgressLayout.getVisibility() != View.INVISIBLE) {
            // Checked fades to alpha 1 and unchecked fades to 0. The layout stays VISIBLE at alpha
            // 0, so checking the switch again fades it back in.
            if (isChecked)
            fragment.timeProgressLayout.animate().alpha(1.0f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
            else {
                fragment.timeProgressLayout.animate().alpha(0.0f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
            }
        }
    }
}
