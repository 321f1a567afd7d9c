/*
 * Request callback that discards both outcomes. Failures are dropped without logging or showing an
 * error, so callers get no signal from either result.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;

class NoOpCallback extends RequestCallback2 {
    final SignupFragment owner;

    NoOpCallback(SignupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AsyncRequest request) {

    }

    @Override
    public void onFailure(AsyncRequest request, Exception e) {
        // do nothing
    }
}
