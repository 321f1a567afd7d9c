/*
 * Adapts the activity's finishPopTransition to the ViewCallback interface. The two fragments and
 * the ConfirmCallback are captured up front, and the view arrives later through handleView, so all
 * four go to the activity together in one call.
 */
package com.cyberen.onefifty.ui.activities;

import android.view.View;

import com.cyberen.onefifty.ui.fragments.OFBaseFragment;
import com.cyberen.onefifty.ui.fragments.ViewCallback;

final class FragmentClickListener implements ViewCallback {

	private final OFBaseActivity activity;
	private final OFBaseFragment fragment;
	private final ConfirmCallback listener;
	private final OFBaseFragment fragment2;

	private FragmentClickListener(final OFBaseActivity activity, final OFBaseFragment fragment, final ConfirmCallback listener, final OFBaseFragment fragment2) {
		this.activity = activity;
		this.fragment = fragment;
		this.listener = listener;
		this.fragment2 = fragment2;
	}

	/**
	 * The argument order is kept in the call to finishPopTransition, with the view appended last.
	 */
	public static ViewCallback create(final OFBaseActivity activity, final OFBaseFragment fragment, final ConfirmCallback listener, final OFBaseFragment fragment2) {
		return new FragmentClickListener(activity, fragment, listener, fragment2);
	}

	@Override
	public void handleView(final View view) {
		activity.finishPopTransition(fragment, listener, fragment2, view);
	}
}
