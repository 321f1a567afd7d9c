/*
 * Completion handler for the push-id registration request sent after login; a successful reply is
 * ignored and changes nothing on screen.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;

class GcmRegisterCallback extends RequestCallback2 {

    final UidLoginFragment fragment;

    GcmRegisterCallback(UidLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AsyncRequest r) {

    }
}
