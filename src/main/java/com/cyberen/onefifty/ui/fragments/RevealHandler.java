/*
 * Confirm callback passed when the post-type fragment is popped: it skips any custom animation and
 * reports completion at once through the callback.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ConfirmCallback;
import com.cyberen.onefifty.ui.activities.SimpleCallback;

class RevealHandler implements ConfirmCallback {
    final RevealRunnable owner;

    RevealHandler(RevealRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void transition(OFBaseFragment source, OFBaseFragment dest, SimpleCallback callback) {
        callback.onDone();
    }
}
