/*
 * Implements ConfirmCallback with a transition that plays nothing. Both fragments are ignored and
 * the done callback runs immediately, so the caller continues at once.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ConfirmCallback;
import com.cyberen.onefifty.ui.activities.SimpleCallback;

class ConfirmDialogListener implements ConfirmCallback {

	final CameraFragment fragment;

	ConfirmDialogListener(CameraFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void transition(final OFBaseFragment fragment0, final OFBaseFragment fragment1, final SimpleCallback onDoneCallback) {
		onDoneCallback.onDone();
	}
}
