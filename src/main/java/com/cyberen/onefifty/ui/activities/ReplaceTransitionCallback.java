package com.cyberen.onefifty.ui.activities;

import android.view.View;

import com.cyberen.onefifty.ui.fragments.OFBaseFragment;
import com.cyberen.onefifty.ui.fragments.ViewCallback;

/**
 * Set on the incoming fragment of a replace; once its view exists, the replace transition runs
 * with that view.
 */
final class ReplaceTransitionCallback implements ViewCallback {

	private final OFBaseActivity activity;
	private final OFBaseFragment fragment;
	private final ConfirmCallback listener;
	private final OFBaseFragment fragment2;

	private ReplaceTransitionCallback(final OFBaseActivity activity, final OFBaseFragment fragment, final ConfirmCallback listener, final OFBaseFragment fragment2) {
		this.activity = activity;
		this.fragment = fragment;
		this.listener = listener;
		this.fragment2 = fragment2;
	}

	public static ViewCallback create(final OFBaseActivity activity, final OFBaseFragment fragment, final ConfirmCallback listener, final OFBaseFragment fragment2) {
		return new ReplaceTransitionCallback(activity, fragment, listener, fragment2);
	}

	@Override
	public void handleView(final View view) {
		activity.finishPushTransition(fragment, listener, fragment2, view);
	}
}
