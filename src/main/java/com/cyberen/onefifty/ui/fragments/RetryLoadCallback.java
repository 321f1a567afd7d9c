/*
 * Handles the profile load started by SplashFragment.checkLogin. Success, or one of four listed
 * error codes, schedules the intent check at once, with needsRetry telling the two apart; any
 * other error is shown to the user.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;

class RetryLoadCallback extends RequestCallback2 {
    final SplashFragment owner;

    RetryLoadCallback(SplashFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        // Cleared so that handleIntent routes on the intent rather than to login.
        owner.needsRetry = false;
        owner.scheduleCheck(0);
    }

    @Override
    public void onFailure(AsyncRequest request, Exception e) {
        ApiRequest r = (ApiRequest) request;
        String code = r.getErrorCode();

        // these codes send the user back to the login screen
        if ("404100".equals(code) || "403200".equals(code) || "403100".equals(code) || "403400".equals(code)) {
            owner.needsRetry = true;
            owner.scheduleCheck(0);
        } else {
            owner.getHostActivity().showError(e);
            // The two listed codes keep the activity open after the error. Every other code not
            // listed above finishes it 3000 ms later.
            if (!"403500".equals(code) && !"403600".equals(code)) {
                owner.getMainHandler().postDelayed(new FinishActivityRunnable(this), 3000);
            }
        }
    }
}
