/*
 * Confirm callback that does no transition work of its own: it ignores the source and destination
 * fragments and reports completion at once through the given callback.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ConfirmCallback;
import com.cyberen.onefifty.ui.activities.SimpleCallback;

class ComposeHandler implements ConfirmCallback {
    final OFPostTypeSelectFragment fragment;

    ComposeHandler(OFPostTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void transition(OFBaseFragment source, OFBaseFragment dest, SimpleCallback callback) {
        callback.onDone();
    }
}
