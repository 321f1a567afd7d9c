package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;

/**
 * Passes the stored text to openPageByName; exceptions are logged rather than escaping run().
 */
class ProfileStringRunnable implements Runnable {
    final OFProfilePageController controller;

    final String text;

    ProfileStringRunnable(OFProfilePageController controller, String string) {
        this.controller = controller;
        text = string;
    }

    @Override
    public void run() {
        try {
            controller.openPageByName(text);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
