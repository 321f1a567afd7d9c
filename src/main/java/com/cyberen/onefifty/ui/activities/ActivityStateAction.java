/*
 * Wraps an OFBaseActivity in a SimpleCallback whose onDone saves that activity's state, so the
 * save can wait for a completion signal.
 */
package com.cyberen.onefifty.ui.activities;

final class ActivityStateAction implements SimpleCallback {

	private final OFBaseActivity activity;

	private ActivityStateAction(final OFBaseActivity activity) {
		this.activity = activity;
	}

	public static SimpleCallback create(final OFBaseActivity activity) {
		return new ActivityStateAction(activity);
	}

	@Override
	public void onDone() {
		activity.saveActivityState();
	}
}
