/*
 * Handles the app status request made at splash start. Maintenance and a required upgrade both
 * clear the cached profile and show a message whose confirm handler decides what happens next.
 * Otherwise, and also when the request fails, the login check goes ahead.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.AppStatusRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.User;

class SessionCallback extends RequestCallback2 {
    final SplashStartRunnable owner;

    SessionCallback(SplashStartRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        final AppStatusRequest model = (AppStatusRequest) request;

        // Maintenance takes priority over upgrade when both flags are set.
        if (model.inMaintenance) {
            AppCache.getInstance().setCurrentProfile((User) null);
            // A null, empty or blank link such as " " gets the close dialog. Any other value is
            // opened as a URL.
            if (model.messageUri == null || model.messageUri.trim().length() == 0) {
                owner.owner.getHostActivity().showMessageDialog(model.message, new DialogCloseCallback(this));
            } else {
                owner.owner.getHostActivity().showMessageDialog(model.message, new OpenUrlDialogCallback(this, model));
            }
        } else if (model.needUpgrade) {
            AppCache.getInstance().setCurrentProfile((User) null);
            owner.owner.getHostActivity().showMessageDialog(model.message, new OpenMarketDialogCallback(this));
        } else {

            owner.owner.checkLogin();
        }
    }

    @Override
    public void onFailure(AsyncRequest request, Exception e) {

        owner.owner.checkLogin();
    }
}
