/*
 * Wraps an OFBaseActivity in a SimpleCallback whose onDone calls updateActivity on it, so callers
 * can defer that update until something completes.
 */
package com.cyberen.onefifty.ui.activities;

final class ActivityUpdateAction implements SimpleCallback {

	private final OFBaseActivity activity;

	private ActivityUpdateAction(final OFBaseActivity activity) {
		this.activity = activity;
	}

	public static SimpleCallback create(final OFBaseActivity activity) {
		return new ActivityUpdateAction(activity);
	}

	@Override
	public void onDone() {
		activity.updateActivity();
	}
}
