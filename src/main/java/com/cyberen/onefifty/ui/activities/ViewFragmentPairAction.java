/*
 * Holds a view and two fragments for the activity and, once onDone fires, hands them to
 * finishAnimatedTransition. The view goes first in that call, although create takes the activity
 * first.
 */
package com.cyberen.onefifty.ui.activities;

import android.view.View;

import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

final class ViewFragmentPairAction implements SimpleCallback {

	private final OFBaseActivity activity;
	private final View view;
	private final OFBaseFragment fragment;
	private final OFBaseFragment fragment2;

	private ViewFragmentPairAction(final OFBaseActivity activity, final View view, final OFBaseFragment fragment, final OFBaseFragment fragment2) {
		this.activity = activity;
		this.view = view;
		this.fragment = fragment;
		this.fragment2 = fragment2;
	}

	/**
	 * All three references are fixed at creation, so later reassignment of the caller's variables
	 * does not change what onDone passes on.
	 */
	public static SimpleCallback create(final OFBaseActivity activity, final View view, final OFBaseFragment fragment, final OFBaseFragment fragment2) {
		return new ViewFragmentPairAction(activity, view, fragment, fragment2);
	}

	@Override
	public void onDone() {
		activity.finishAnimatedTransition(view, fragment, fragment2);
	}
}
