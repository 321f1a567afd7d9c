/*
 * Request callback whose success handler does nothing; failure handling is not overridden here and
 * is left to RequestCallback2.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;

class EmptyRequestCallback extends RequestCallback2 {

    final LoginFragment fragment;

    EmptyRequestCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onSuccess(AsyncRequest request) {

    }
}
