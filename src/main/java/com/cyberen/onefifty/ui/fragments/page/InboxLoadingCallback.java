/*
 * An action callback that, when fired, marks the inbox controller's fragment ready again.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.onefifty.core.callback.ActionCallback;

class InboxLoadingCallback implements ActionCallback {

	final OFInboxPageController controller;

	InboxLoadingCallback(OFInboxPageController controller) {
		this.controller = controller;
	}

	@Override
	public void onAction() {
		controller.setFragmentReady(true);
	}
}
