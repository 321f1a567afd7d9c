/*
 * Binds an activity and a fragment into a SimpleCallback that, once done, clears the activity's
 * back stack and starts that fragment.
 */
package com.cyberen.onefifty.ui.activities;

import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

final class FragmentAction implements SimpleCallback {

	private final OFBaseActivity activity;
	private final OFBaseFragment fragment;

	private FragmentAction(final OFBaseActivity activity, final OFBaseFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	/**
	 * Each call makes a new instance, and the fragment captured here is used only when onDone
	 * fires.
	 */
	public static SimpleCallback create(final OFBaseActivity activity, final OFBaseFragment fragment) {
		return new FragmentAction(activity, fragment);
	}

	@Override
	public void onDone() {
		activity.clearBackStackAndStart(fragment);
	}
}
