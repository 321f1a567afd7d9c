/*
 * Stores the registered push id in the app cache once the server accepts it.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.RegisterGcmRequest;
import com.cyberen.onefifty.core.cache.AppCache;

class RegisterResultCallback extends RequestCallback2 {

    final GcmRegisterTask parent;

    RegisterResultCallback(final GcmRegisterTask _parent) {
        parent = _parent;
    }

    @Override
    public void onSuccess(final AsyncRequest _request) {
        RegisterGcmRequest request = (RegisterGcmRequest)_request;
        // The id comes from the request, so the cache holds exactly what was sent; the next
        // GcmTokenTask run then skips re-registering it.
        AppCache.getInstance().setGcmId(request.getContext(), request.gcmId);
    }

}
