/*
 * Request callback that ignores success. Failure is left to RequestCallback2's own onFailure,
 * since this class does not override it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;

class EmptySuccessCallback extends RequestCallback2 {
    final SignupFragment owner;

    EmptySuccessCallback(SignupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        // do nothing
    }
}
