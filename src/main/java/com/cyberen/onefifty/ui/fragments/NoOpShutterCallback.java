/*
 * Camera shutter callback whose onShutter does nothing; it keeps the CameraFragment it was created
 * with.
 */
package com.cyberen.onefifty.ui.fragments;

import android.hardware.Camera;

/**
 * No-op shutter callback.
 */
class NoOpShutterCallback implements Camera.ShutterCallback {
    final CameraFragment holder;

    NoOpShutterCallback(CameraFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onShutter() {
        // no op
    }
}
