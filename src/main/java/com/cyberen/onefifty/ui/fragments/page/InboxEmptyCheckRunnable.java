/*
 * Decides the inbox page's next step. If the no-more-photo text view shows the
 * inbox_no_more_photo2 string, it switches the main tab fragment to tab 1 and marks the page
 * ready. Otherwise it asks for a nearby location.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.fragments.MainTabFragment;

class InboxEmptyCheckRunnable implements Runnable {

	final OFInboxPageController controller;

	InboxEmptyCheckRunnable(OFInboxPageController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		try {
			if(controller.noMorePhotoTextView.getText().equals(controller.getStringSafely(R.string.inbox_no_more_photo2))) {
				((MainTabFragment)controller.getFragment()).setCurrentTab(1);
				controller.setFragmentReady(true);
			} else {
				controller.requestNearbyLocation();
			}
		} catch (Exception ex) {
			Logger.logError(ex);
		}
	}
}
