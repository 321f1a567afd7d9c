/*
 * Runnable form of ending the activity's transition, for callers that take a Runnable rather than
 * a SimpleCallback.
 */
package com.cyberen.onefifty.ui.activities;

final class RefreshActivityRunnable implements Runnable {

	private final OFBaseActivity activity;

	private RefreshActivityRunnable(final OFBaseActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(final OFBaseActivity activity) {
		return new RefreshActivityRunnable(activity);
	}

	@Override
	public void run() {
		activity.endTransition();
	}
}
