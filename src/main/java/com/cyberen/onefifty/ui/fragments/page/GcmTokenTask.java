/*
 * Fetches the push token off the main thread and passes it to GcmRegisterTask only when it differs
 * from the cached id. The cache is updated only after the server accepts the token. Until then,
 * every run sees a mismatch and tries again.
 */
package com.cyberen.onefifty.ui.fragments.page;

import java.io.IOException;

import com.arasthel.asyncjob.AsyncJob.OnBackgroundJob;
import com.arasthel.asyncjob.AsyncJob;
import com.google.android.gms.iid.InstanceID;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.cache.AppCache;

class GcmTokenTask implements OnBackgroundJob {

    final OFInboxPageController pageController;

    GcmTokenTask(final OFInboxPageController _controller) {
        pageController = _controller;
    }

    @Override
    public void doOnBackground() {

        try {
            InstanceID instanceID = InstanceID.getInstance(pageController.getContext());
            // getToken blocks on network I/O, which is why this runs as a background job.
            String gcmId = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM");

            // register the token with the server only when it differs from the stored one
            if (!AppCache.getInstance().getGcmId(pageController.getContext(), false).equals(gcmId))
            {
                // A null token is never dispatched.
                if (gcmId != null) {
                    // The request is built and executed on the main thread, not on this background
                    // thread.
                    AsyncJob.doOnMainThread(new GcmRegisterTask(this, gcmId));
                }
            }
        }
        catch (IOException ioe) {
            // On IOException nothing is registered and the cached id is unchanged.
            Logger.logError(ioe);
        }

    }

}
