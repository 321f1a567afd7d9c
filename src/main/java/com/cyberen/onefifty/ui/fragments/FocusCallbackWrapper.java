/*
 * Wraps an autofocus callback so the camera fragment's focus indicator shows the outcome: it turns
 * green on success, fades out, and the wrapped callback, when not null, is called last with the
 * same arguments.
 */
package com.cyberen.onefifty.ui.fragments;

import android.hardware.Camera;

import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;

class FocusCallbackWrapper implements Camera.AutoFocusCallback {
    final CameraFragment fragment;
    final Camera.AutoFocusCallback callback;

    FocusCallbackWrapper(CameraFragment fragment, Camera.AutoFocusCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            // 0xff00ff00 is opaque green in ARGB; on failure the indicator keeps its current
            // color.
            fragment.focusView.setColor(0xff00ff00);
        }
        if (fragment.focusView.getAnimation() != null) {
            fragment.focusView.getAnimation().cancel();
        }
        // Holds the result in view for 700 ms, then fades to transparent over 500 ms.
        fragment.focusView.animate()
                .alpha(0f)
                .setStartDelay(700)
                .setDuration(500)
                .setInterpolator(Interpolators.decelerate())
                .start();
        if (callback != null) {
            callback.onAutoFocus(success, camera);
        }
    }
}
