/*
 * Sends a push token to the server on the main thread; the result goes to RegisterResultCallback,
 * which caches the id on success.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;
import com.cyberen.onefifty.core.api.RegisterGcmRequest;
import com.cyberen.onefifty.core.cache.AppCache;

class GcmRegisterTask implements OnMainThreadJob {

    final GcmTokenTask parent;

    final String token;

    GcmRegisterTask(final GcmTokenTask _parent,
                    final String _token) {
        parent = _parent;
        token = _token;
    }

    @Override
    public void doInUIThread() {
        // The context and the device UUID both come from the owning GcmTokenTask's controller.
        RegisterGcmRequest gcmRequest = new RegisterGcmRequest(parent.pageController.getContext());
        gcmRequest.gcmId = token;
        gcmRequest.uuid = AppCache.getInstance().getDeviceUuid(parent.pageController.getContext());
        // Only this callback writes the id to the cache, so a failed request leaves the old cached
        // value in place.
        gcmRequest.execute(new RegisterResultCallback(this));
    }

}
