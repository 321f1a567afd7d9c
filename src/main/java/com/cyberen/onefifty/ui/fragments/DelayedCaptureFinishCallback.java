/*
 * Main-thread half of the delayed start: makes the host activity's logo fully transparent and then
 * starts the camera fragment's preview.
 */
package com.cyberen.onefifty.ui.fragments;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;
import com.cyberen.logging.Logger;

class DelayedCaptureFinishCallback implements OnMainThreadJob {
    final DelayedCaptureCallback parent;

    DelayedCaptureFinishCallback(DelayedCaptureCallback parent) {
        this.parent = parent;
    }

    @Override public void doInUIThread() {
        // If hiding the logo throws, startPreview is skipped and the error is only logged.
        try {
            parent.fragment.getHostActivity().getLogoImageView().setAlpha(0f);
            parent.fragment.startPreview();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
