/*
 * Captures two fragments with their activity and, on onDone, passes them to
 * finishReplaceTransition in the order they were given to create.
 */
package com.cyberen.onefifty.ui.activities;

import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

final class FragmentPairAction implements SimpleCallback {

	private final OFBaseActivity activity;
	private final OFBaseFragment fragment;
	private final OFBaseFragment fragment2;

	private FragmentPairAction(final OFBaseActivity activity, final OFBaseFragment fragment, final OFBaseFragment fragment2) {
		this.activity = activity;
		this.fragment = fragment;
		this.fragment2 = fragment2;
	}

	/**
	 * Order matters here: fragment goes first and fragment2 second, so swapping these arguments
	 * swaps them in the transition call.
	 */
	public static SimpleCallback create(final OFBaseActivity activity, final OFBaseFragment fragment, final OFBaseFragment fragment2) {
		return new FragmentPairAction(activity, fragment, fragment2);
	}

	@Override
	public void onDone() {
		activity.finishReplaceTransition(fragment, fragment2);
	}
}
