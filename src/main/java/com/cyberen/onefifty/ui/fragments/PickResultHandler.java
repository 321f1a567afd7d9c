/*
 * Transition used when pushing the crop screen: it reports completion through the callback at
 * once, without animating either fragment.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.activities.TransitionAnimator;

class PickResultHandler extends TransitionAnimator {
    final EditProfileFragment fragment;

    PickResultHandler(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void transition(OFBaseFragment from, OFBaseFragment to,
                         SimpleCallback callback) {
        callback.onDone();
    }
}
