/*
 * The transition used when takePicture pushes the camera screen. It calls the completion callback
 * at once, with no animation, and ignores the source and destination fragments.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ConfirmCallback;
import com.cyberen.onefifty.ui.activities.SimpleCallback;

class SignupResultCallback implements ConfirmCallback {
    final SignupFragment fragment;
    SignupResultCallback(SignupFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void transition(OFBaseFragment source, OFBaseFragment destination, SimpleCallback callback) {
        callback.onDone();
    }

}
