package com.cyberen.onefifty.ui.fragments;

import com.async.tasks.UiTask;
import com.cyberen.logging.Logger;

class DelayedCaptureFinishCallback implements UiTask {
    final DelayedCaptureCallback parent;

    DelayedCaptureFinishCallback(DelayedCaptureCallback parent) {
        this.parent = parent;
    }

    @Override public void onMainThread() {
        try {
            // Hides the shutter overlay, then restarts the preview; failures are only logged.
            parent.fragment.getHostActivity().getShutterOverlay().setAlpha(0f);
            parent.fragment.startPreview();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
