/*
 * Runnable that calls runPendingTask on its activity, so the pending task can be posted to
 * anything that runs Runnables.
 */
package com.cyberen.onefifty.ui.activities;

final class PendingTaskRunnable implements Runnable {

	private final OFBaseActivity activity;

	private PendingTaskRunnable(final OFBaseActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(final OFBaseActivity activity) {
		return new PendingTaskRunnable(activity);
	}

	@Override
	public void run() {
		activity.runPendingTask();
	}
}
