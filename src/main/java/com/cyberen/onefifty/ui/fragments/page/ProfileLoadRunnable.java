/*
 * Runnable that calls the controller's openMainFragment, logging any exception so it does not
 * escape to the handler or thread running it.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;

class ProfileLoadRunnable implements Runnable {
    final OFProfilePageController controller;

    ProfileLoadRunnable(OFProfilePageController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            controller.openMainFragment();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
