/*
 * SimpleCallback that ends the activity's transition in onDone; it does the same as
 * RefreshActivityRunnable but implements a different interface.
 */
package com.cyberen.onefifty.ui.activities;

final class RefreshActivityAction implements SimpleCallback {

	private final OFBaseActivity activity;

	private RefreshActivityAction(final OFBaseActivity activity) {
		this.activity = activity;
	}

	public static SimpleCallback create(final OFBaseActivity activity) {
		return new RefreshActivityAction(activity);
	}

	@Override
	public void onDone() {
		activity.endTransition();
	}
}
